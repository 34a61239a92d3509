// Stand-in for Create's AllBlocks: the one Create block this mod uses, its nixie tube, at create:nixie_tube.
package com.simibubi.create;

import com.simibubi.create.content.redstone.nixieTube.NixieTubeBlock;
import com.simibubi.create.content.redstone.nixieTube.NixieTubeBlockEntity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class AllBlocks {
    /**
     * Registered in a static initializer here, whereas Create registers its blocks through
     * Registrate during the registry events.
     */
    public static final NixieTubeBlock NIXIE_TUBE = BuiltInRegistries.BLOCK.register(
        ResourceLocation.fromNamespaceAndPath("create", "nixie_tube"), new NixieTubeBlock(BlockBehaviour.Properties.of()));
    public static final BlockEntityType<NixieTubeBlockEntity> NIXIE_TUBE_ENTITY = BuiltInRegistries.BLOCK_ENTITY_TYPE.register(
        ResourceLocation.fromNamespaceAndPath("create", "nixie_tube"),
        BlockEntityType.Builder.of(NixieTubeBlockEntity::new, NIXIE_TUBE).build(null));

    private AllBlocks() {
    }
}
