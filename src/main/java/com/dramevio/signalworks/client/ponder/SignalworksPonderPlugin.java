/*
 * Registers Ponder tutorial scenes for the mod's components by tying each block family to a scene
 * method in SignalworksPonderScenes. The andesite and brass variants share one scene, and the
 * oscillator is registered on its own.
 */
package com.dramevio.signalworks.client.ponder;

import com.dramevio.signalworks.registry.ModBlocks;

import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.minecraft.resources.ResourceLocation;

public final class SignalworksPonderPlugin implements PonderPlugin {
    /**
     * Every scene loads this same structure layout from Create's namespace, so all four scenes
     * start from one shared build.
     */
    private static final ResourceLocation DIODE_LAYOUT =
        ResourceLocation.fromNamespaceAndPath("create", "pulse_repeater");

    @Override
    public String getModId() {
        return "signalworks";
    }

    @Override
    public void registerScenes(PonderSceneRegistrationHelper<ResourceLocation> helper) {
        helper.forComponents(ModBlocks.ANDESITE_PULSER.getId(), ModBlocks.BRASS_PULSER.getId())
            .addStoryBoard(DIODE_LAYOUT, SignalworksPonderScenes::pulser);
        helper.forComponents(ModBlocks.ANDESITE_ROUTER.getId(), ModBlocks.BRASS_ROUTER.getId())
            .addStoryBoard(DIODE_LAYOUT, SignalworksPonderScenes::router);
        helper.forComponents(
                ModBlocks.ANDESITE_STRENGTH_RANDOMIZER.getId(),
                ModBlocks.BRASS_STRENGTH_RANDOMIZER.getId())
            .addStoryBoard(DIODE_LAYOUT, SignalworksPonderScenes::strengthRandomizer);
        // The oscillator exists only as a brass variant, so it has just one component id here.
        helper.forComponents(ModBlocks.BRASS_OSCILLATOR.getId())
            .addStoryBoard(DIODE_LAYOUT, SignalworksPonderScenes::oscillator);
    }
}
