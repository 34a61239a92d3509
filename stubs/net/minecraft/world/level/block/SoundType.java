// Stand-in for Minecraft's SoundType (no sound engine here).
package net.minecraft.world.level.block;

public final class SoundType {
    public static final SoundType METAL = new SoundType();

    private SoundType() {
    }
}
