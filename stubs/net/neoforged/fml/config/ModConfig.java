// Stand-in for NeoForge's ModConfig: the config types and their file names.
package net.neoforged.fml.config;

public final class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER, STARTUP;

        public String fileName(String modId) {
            return modId + "-" + name().toLowerCase(java.util.Locale.ROOT) + ".toml";
        }
    }

    private ModConfig() {
    }
}
