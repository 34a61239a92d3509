// Stand-in for Catnip's CatnipServices: runs client-only work on the client Dist.
package net.createmod.catnip.platform;

import java.util.function.Supplier;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;

public final class CatnipServices {
    public static final Platform PLATFORM = new Platform();

    public static final class Platform {
        public void executeOnClientOnly(Supplier<Runnable> toRun) {
            if (FMLEnvironment.dist == Dist.CLIENT) {
                toRun.get().run();
            }
        }
    }

    private CatnipServices() {
    }
}
