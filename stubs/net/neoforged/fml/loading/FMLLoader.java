// Stand-in for NeoForge's mod loader: finds the mods on the classpath through their mods.toml, constructs them and
// posts the loading events, once per JVM.
package net.neoforged.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.simibubi.create.AllBlocks;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Stream;

import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class FMLLoader {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static final List<ModContainer> MODS = new ArrayList<>();
    private static final List<Class<?>> GAME_TEST_HOLDERS = new ArrayList<>();

    /** Loads every mod once for this JVM on the given Dist; a second call on another Dist fails. */
    public static synchronized void load(Dist dist) throws Exception {
        if (FMLEnvironment.dist != null) {
            if (FMLEnvironment.dist != dist) {
                throw new IllegalStateException("Already loaded on " + FMLEnvironment.dist);
            }
            return;
        }
        FMLEnvironment.dist = dist;
        bootstrapHost();
        ClassLoader classLoader = FMLLoader.class.getClassLoader();
        List<IEventBus> buses = new ArrayList<>();
        Enumeration<URL> tomls = classLoader.getResources(MODS_TOML);
        while (tomls.hasMoreElements()) {
            URL toml = tomls.nextElement();
            Path root = Path.of(toml.toURI()).getParent().getParent();
            for (String modId : readModIds(toml)) {
                buses.add(constructMod(dist, root, modId, classLoader));
            }
        }
        // Each mod receives all of its RegisterEvents before the next mod gets any; NeoForge
        // instead posts one registry to every mod before moving on to the next registry.
        for (IEventBus bus : buses) {
            for (ResourceKey<?> key : BuiltInRegistries.ORDER) {
                bus.post(new RegisterEvent(key, BuiltInRegistries.byKey(key)));
            }
        }
        buses.forEach(bus -> bus.post(new RegisterPayloadHandlersEvent()));
        if (dist == Dist.CLIENT) {
            // Only client configs are read, and only on the client; NeoForge also loads startup
            // and common configs, and server configs when a world starts.
            loadConfigs(ModConfig.Type.CLIENT, Path.of("run", "config"));
            buses.forEach(bus -> bus.post(new FMLClientSetupEvent()));
            PonderIndex.registerAll();
            buses.forEach(bus -> bus.post(new RegisterColorHandlersEvent.Block(Minecraft.getInstance().getBlockColors())));
            buses.forEach(bus -> bus.post(new RegisterColorHandlersEvent.Item(Minecraft.getInstance().getItemColors())));
        }
    }

    /** The vanilla blocks and those of Create, which the host brings. */
    private static void bootstrapHost() {
        List.of(Blocks.AIR, AllBlocks.NIXIE_TUBE);
    }

    private static List<String> readModIds(URL toml) throws IOException {
        try (InputStream stream = toml.openStream(); Reader reader = new java.io.InputStreamReader(stream)) {
            List<Config> mods = new TomlParser().parse(reader).get("mods");
            return mods.stream().map(mod -> mod.<String>get("modId")).toList();
        }
    }

    private static IEventBus constructMod(Dist dist, Path root, String modId, ClassLoader classLoader) throws Exception {
        Path lang = root.resolve("assets/" + modId + "/lang/en_us.json");
        if (Files.exists(lang)) {
            try (InputStream stream = Files.newInputStream(lang)) {
                Language.getInstance().load(stream);
            }
        }
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(modId, modBus);
        Class<?> modClass = null;
        for (Class<?> type : scanClasses(root, classLoader)) {
            Mod mod = type.getAnnotation(Mod.class);
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            GameTestHolder holder = type.getAnnotation(GameTestHolder.class);
            if (mod != null && mod.value().equals(modId)) {
                modClass = type;
            }
            // Subscribers to the game bus are skipped here; NeoForge registers them on
            // NeoForge.EVENT_BUS.
            if (subscriber != null && subscriber.modid().equals(modId) && subscriber.bus() == EventBusSubscriber.Bus.MOD
                    && Arrays.asList(subscriber.value()).contains(dist)) {
                modBus.register(type);
            }
            if (holder != null && holder.value().equals(modId)) {
                GAME_TEST_HOLDERS.add(type);
            }
        }
        if (modClass == null) {
            throw new IllegalStateException("No @Mod(\"" + modId + "\") class under " + root);
        }
        // Only a public constructor taking exactly an IEventBus and a ModContainer is accepted;
        // NeoForge also allows other combinations of the bus, container and Dist, or none.
        Constructor<?> constructor = modClass.getConstructor(IEventBus.class, ModContainer.class);
        constructor.newInstance(modBus, container);
        MODS.add(container);
        return modBus;
    }

    private static List<Class<?>> scanClasses(Path root, ClassLoader classLoader) throws IOException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, classLoader));
            }
        }
        return classes;
    }

    /** Loads the configs of one type of every mod from a folder, as <modid>-<type>.toml. */
    public static void loadConfigs(ModConfig.Type type, Path folder) throws IOException {
        for (ModContainer mod : MODS) {
            for (ModConfigSpec spec : mod.getConfigs(type)) {
                spec.load(folder.resolve(type.fileName(mod.getModId())));
            }
        }
    }

    public static List<ModContainer> getMods() {
        return List.copyOf(MODS);
    }

    public static List<Class<?>> getGameTestHolders() {
        return List.copyOf(GAME_TEST_HOLDERS);
    }

    private FMLLoader() {
    }
}
