// Stand-in for Minecraft's BuiltInRegistries: the registries behind the keys of Registries.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>();
    public static final Registry<Item> ITEM = new Registry<>();
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>();
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>();
    /** The registries in the order the loader fills them. */
    public static final List<ResourceKey<?>> ORDER = List.of(
        Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.CREATIVE_MODE_TAB);

    public static Registry<?> byKey(ResourceKey<?> key) {
        // Any key not matched, even an unknown one, yields the creative tab registry. Minecraft's
        // lookup covers far more registries than these four.
        return key.equals(Registries.BLOCK) ? BLOCK : key.equals(Registries.ITEM) ? ITEM
            : key.equals(Registries.BLOCK_ENTITY_TYPE) ? BLOCK_ENTITY_TYPE : CREATIVE_MODE_TAB;
    }

    private BuiltInRegistries() {
    }
}
