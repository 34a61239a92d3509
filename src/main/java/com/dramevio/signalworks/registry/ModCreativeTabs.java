/*
 * Registers the mod's one creative tab, titled by a translation key. It uses the brass oscillator
 * item as its icon and shows every entry of ModBlocks.COMPONENT_ITEMS in list order.
 */
package com.dramevio.signalworks.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
        DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "signalworks");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN =
        CREATIVE_TABS.register("main", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.signalworks.main"))
            .icon(() -> ModBlocks.BRASS_OSCILLATOR_ITEM.get().getDefaultInstance())
            .displayItems((parameters, output) -> ModBlocks.COMPONENT_ITEMS.forEach(output::accept))
            .build());

    private ModCreativeTabs() {
    }
}
