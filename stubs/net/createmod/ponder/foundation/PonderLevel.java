// Stand-in for Ponder's PonderLevel: the client-side level a scene plays in.
package net.createmod.ponder.foundation;

import net.minecraft.world.level.Level;

public class PonderLevel extends Level {
    public PonderLevel() {
        super(true);
    }
}
