// Stand-in for Minecraft's game test server: loads the mods, their SERVER configs from its world folder, and runs
// every @GameTest of the @GameTestHolder classes on a fresh level built from its template.
package net.minecraft.gametest.framework;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

public class GameTestServer {
    private static final BlockPos ORIGIN = new BlockPos(0, 0, 0);

    /** Starts a server on a world folder: the SERVER configs load from its serverconfig folder. */
    public GameTestServer(Path worldFolder) throws IOException {
        FMLLoader.loadConfigs(ModConfig.Type.SERVER, worldFolder.resolve("serverconfig"));
    }

    public static void main(String[] args) throws Exception {
        FMLLoader.load(Dist.DEDICATED_SERVER);
        int failed = new GameTestServer(Path.of("run", "world")).runTests(System.out);
        System.exit(failed == 0 ? 0 : 1);
    }

    /** Runs every game test, printing a line each and then the totals; returns how many failed. */
    public int runTests(PrintStream out) throws IOException {
        int passed = 0;
        int failed = 0;
        for (Class<?> holder : FMLLoader.getGameTestHolders()) {
            for (Method method : holder.getDeclaredMethods()) {
                GameTest test = method.getAnnotation(GameTest.class);
                if (test == null || !Modifier.isStatic(method.getModifiers())) {
                    continue;
                }
                String name = holder.getSimpleName().toLowerCase(Locale.ROOT) + "." + method.getName().toLowerCase(Locale.ROOT);
                String failure = run(holder, method, test);
                out.println((failure == null ? "PASS " : "FAIL ") + name + (failure == null ? "" : ": " + failure));
                if (failure == null) {
                    passed++;
                } else {
                    failed++;
                }
            }
        }
        out.println(passed + " passed, " + failed + " failed");
        return failed;
    }

    /** Runs one test; returns null when it passed, else why it failed. */
    private String run(Class<?> holder, Method method, GameTest test) throws IOException {
        PrefixGameTestTemplate prefix = method.isAnnotationPresent(PrefixGameTestTemplate.class)
            ? method.getAnnotation(PrefixGameTestTemplate.class) : holder.getAnnotation(PrefixGameTestTemplate.class);
        String path = (prefix == null || prefix.value() ? holder.getSimpleName().toLowerCase(Locale.ROOT) + "." : "")
            + test.template();
        String namespace = holder.getAnnotation(GameTestHolder.class).value();
        String resource = "data/" + namespace + "/structure/" + path + ".nbt";
        // Each test gets a fresh, empty level here, where Minecraft's server places a batch of
        // tests side by side in one shared level.
        ServerLevel level = new ServerLevel();
        try (InputStream stream = holder.getClassLoader().getResourceAsStream(resource)) {
            if (stream == null) {
                return "Missing template " + namespace + ":" + path;
            }
            place(level, NbtIo.readCompressed(stream));
        }
        GameTestHelper helper = new GameTestHelper(level, ORIGIN);
        String lastFailure = "Timed out";
        try {
            method.invoke(null, helper);
            // Setup ticks and the required flag are not read here. Minecraft waits setupTicks
            // before running the test and counts a failure of an optional test apart from the
            // required ones.
            for (int tick = 0; tick < test.timeoutTicks() && !helper.succeeded; tick++) {
                level.tick();
                if (helper.successCheck != null) {
                    try {
                        helper.successCheck.run();
                        return null;
                    } catch (GameTestAssertException exception) {
                        lastFailure = exception.getMessage();
                    }
                }
            }
        } catch (InvocationTargetException exception) {
            return String.valueOf(exception.getCause());
        } catch (ReflectiveOperationException | RuntimeException exception) {
            return String.valueOf(exception);
        }
        return helper.succeeded ? null : lastFailure;
    }

    private static void place(ServerLevel level, CompoundTag template) {
        List<?> palette = template.getList("palette");
        for (Object entry : template.getList("blocks")) {
            CompoundTag block = (CompoundTag) entry;
            List<?> pos = block.getList("pos");
            String name = ((CompoundTag) palette.get(block.getInt("state"))).getString("Name");
            // Only the palette entry's name is used, so each block takes its default state and any
            // block entity data is dropped. Minecraft's structure loading restores the saved
            // properties and NBT.
            BlockState state = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(name)).defaultBlockState();
            level.setBlock(ORIGIN.offset((Integer) pos.get(0), (Integer) pos.get(1), (Integer) pos.get(2)), state,
                Block.UPDATE_CLIENTS);
        }
    }
}
