// Stand-in for NeoForge's ModContainer: a loaded mod, its bus and its registered configs.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final IEventBus eventBus;
    private final Map<ModConfig.Type, List<ModConfigSpec>> configs = new EnumMap<>(ModConfig.Type.class);

    public ModContainer(String modId, IEventBus eventBus) {
        this.modId = modId;
        this.eventBus = eventBus;
    }

    public String getModId() {
        return modId;
    }

    /**
     * Only stores the spec; NeoForge also builds a ModConfig that tracks a config file.
     */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        configs.computeIfAbsent(type, key -> new ArrayList<>()).add(spec);
    }

    public List<ModConfigSpec> getConfigs(ModConfig.Type type) {
        return configs.getOrDefault(type, List.of());
    }
}
