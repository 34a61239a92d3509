/*
 * Drives each device in a Rig tick by tick and checks its outputs against its settings. The Rig is
 * a freshly placed block with a switchable input and lamps on three sides. The tests cover pulse
 * timing, the router's choice of output, held random strengths, the oscillator's triangle wave,
 * save and load, the server config, and how SignalConfigBehaviour settles, applies and reads its
 * values. Settings lists are positional. For the pulser they are minimum delay, maximum delay and
 * pulse width, as the read test's keys and defaults show. The loader runs once before all tests,
 * and only tests that need the server config start a GameTestServer.
 */
package com.dramevio.signalworks.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dramevio.signalworks.block.behaviour.SignalConfigBehaviour;
import com.dramevio.signalworks.registry.ModBlocks;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DevicesTest {
    /**
     * The left, front and right lamps of a device placed facing east; west is the input, so it is
     * left out.
     */
    private static final List<Direction> OUTPUTS = List.of(Direction.NORTH, Direction.EAST, Direction.SOUTH);

    /**
     * JUnit gives each test method its own folder, so a config written by one test does not reach
     * another.
     */
    @TempDir
    Path world;

    @BeforeAll
    static void load() throws Exception {
        FMLLoader.load(Dist.DEDICATED_SERVER);
    }

    /** Starts a server on the test's world folder, with the given server config file or none. */
    private GameTestServer startServer(String serverConfig) throws IOException {
        // A null config leaves the folder without a file, so the defaults apply.
        if (serverConfig != null) {
            Files.createDirectories(world.resolve("serverconfig"));
            Files.writeString(world.resolve("serverconfig/signalworks-server.toml"), serverConfig);
        }
        return new GameTestServer(world);
    }

    /** Lit runs are exactly the pulse width; dark runs, the first included, lie within the delay range. */
    private static void assertPulses(Rig rig, int minimumDelay, int maximumDelay, int width) {
        // Records 300 ticks of the front lamp and turns them into [lit, length] runs; with the
        // defaults this looks like [0,17], [1,2], [0,25], [1,2], ...
        List<int[]> runs = Rig.runs(rig.frontLamp(300));
        assertTrue(runs.size() > 4, "too few pulses");
        // The first run must be dark, so the first pulse waits a delay after the input comes on
        // instead of firing at once.
        assertEquals(0, runs.get(0)[0]);
        // The last run is left out because the 300-tick window may cut it short.
        for (int[] run : runs.subList(0, runs.size() - 1)) {
            if (run[0] == 1) {
                assertEquals(width, run[1]);
            } else {
                assertTrue(run[1] >= minimumDelay && run[1] <= maximumDelay, "dark for " + run[1]);
            }
        }
        // Only the front lamp pulses; the side lamps stay dark throughout.
        assertFalse(rig.lit(Direction.NORTH) || rig.lit(Direction.SOUTH));
        rig.power(false);
        // Once the input is off, the front lamp must stay dark for all of the next 40 ticks.
        assertFalse(rig.frontLamp(40).contains(true));
    }

    @Test
    void andesitePulserPulsesAfterTheDefaultDelaysUntilTheInputGoesOff() throws IOException {
        startServer(null);
        Rig rig = new Rig(ModBlocks.ANDESITE_PULSER.get());
        rig.power(true);
        // The andesite pulser has no settings of its own, so these are its defaults: a delay of 10
        // to 30 ticks and a width of 2.
        assertPulses(rig, 10, 30, 2);
    }

    @Test
    void brassPulserFollowsItsOwnDelayAndWidth() throws IOException {
        startServer(null);
        Rig rig = new Rig(ModBlocks.BRASS_PULSER.get());
        // Minimum delay 3, maximum delay 5, pulse width 4.
        rig.settings().applyValues(List.of(3, 5, 4));
        rig.power(true);
        assertPulses(rig, 3, 5, 4);
    }

    @Test
    void serverConfigSetsTheAndesiteDelaysEvenWhenSwapped() throws IOException {
        // With minimum and maximum both 3, every dark run must be exactly 3 ticks.
        startServer("[andesite_pulser]\nminimumDelay = 3\nmaximumDelay = 3\n");
        Rig rig = new Rig(ModBlocks.ANDESITE_PULSER.get());
        rig.power(true);
        assertPulses(rig, 3, 3, 2);

        // The second server writes into the same folder and replaces the file; a minimum of 9
        // above a maximum of 4 must act as the range 4 to 9.
        startServer("[andesite_pulser]\nminimumDelay = 9\nmaximumDelay = 4\n");
        rig = new Rig(ModBlocks.ANDESITE_PULSER.get());
        rig.power(true);
        assertPulses(rig, 4, 9, 2);
    }

    /** One rising edge: exactly one lamp lights with the input's strength, OUTPUT names it, and it holds. */
    private static Direction route(Rig rig) {
        // One tick after the rising edge, exactly one of the three lamps is lit and carries
        // strength 15 from the redstone block.
        rig.power(true);
        rig.tick(1);
        List<Direction> lit = OUTPUTS.stream().filter(rig::lit).toList();
        assertEquals(1, lit.size());
        Direction output = lit.get(0);
        var state = rig.level.getBlockState(Rig.DEVICE);
        // OUTPUT holds a side relative to the block; resolving it against FACING must give the
        // absolute side of the lit lamp.
        assertEquals(output, state.getValue(RouterBlock.OUTPUT).resolve(state.getValue(AbstractSignalBlock.FACING)));
        assertEquals(15, rig.device.getOutputSignal(output));
        // Five more ticks with the input still on must not move the output to another lamp.
        rig.tick(5);
        assertEquals(List.of(output), OUTPUTS.stream().filter(rig::lit).toList());
        rig.power(false);
        // All lamps go dark one tick after the input drops, so the next call starts from a clean
        // rising edge.
        rig.tick(1);
        assertTrue(OUTPUTS.stream().noneMatch(rig::lit));
        return output;
    }

    private static Set<Direction> routeMany(Rig rig, int edges) {
        // Collects the distinct sides chosen over the given number of rising edges.
        Set<Direction> chosen = EnumSet.noneOf(Direction.class);
        for (int edge = 0; edge < edges; edge++) {
            chosen.add(route(rig));
        }
        return chosen;
    }

    @Test
    void andesiteRouterChoosesAnOutputOnEachRisingEdge() {
        // With equal chances, missing one side in 60 edges has a probability of about 3 ×
        // (2/3)^60, below one in ten billion.
        assertEquals(Set.copyOf(OUTPUTS), routeMany(new Rig(ModBlocks.ANDESITE_ROUTER.get()), 60));
    }

    @Test
    void brassRouterFollowsItsWeightsAndTreatsAllZeroAsEqual() {
        Rig rig = new Rig(ModBlocks.BRASS_ROUTER.get());
        // Weights in left, front, right order: only the front, EAST, has weight, so every edge
        // must pick it.
        rig.settings().applyValues(List.of(0, 100, 0));
        assertEquals(Set.of(Direction.EAST), routeMany(rig, 30));
        rig.settings().applyValues(List.of(0, 0, 0));
        // All-zero weights count as equal, so over 60 edges all three sides must show up.
        assertEquals(Set.copyOf(OUTPUTS), routeMany(rig, 60));
    }

    /** The strengths held over many rising edges, each held until the input goes off. */
    private static TreeSet<Integer> strengths(Rig rig) {
        // A TreeSet keeps the values sorted, so first and last give the lowest and highest
        // strength seen.
        TreeSet<Integer> strengths = new TreeSet<>();
        for (int edge = 0; edge < 80; edge++) {
            rig.power(true);
            rig.tick(1);
            int strength = rig.device.getOutputSignal(Direction.EAST);
            // The front lamp is lit exactly when the chosen strength is above zero.
            assertEquals(strength > 0, rig.lit(Direction.EAST));
            rig.tick(5);
            // The strength must stay the same while the input stays on, and it is drawn again only
            // on the next rising edge.
            assertEquals(strength, rig.device.getOutputSignal(Direction.EAST));
            rig.power(false);
            rig.tick(1);
            // The output falls to zero one tick after the input goes off.
            assertEquals(0, rig.device.getOutputSignal(Direction.EAST));
            strengths.add(strength);
        }
        return strengths;
    }

    @Test
    void andesiteRandomizerHoldsAStrengthFromOneToFifteen() {
        TreeSet<Integer> strengths = strengths(new Rig(ModBlocks.ANDESITE_STRENGTH_RANDOMIZER.get()));
        // At least two distinct values must appear across the 80 edges, all within 1 to 15.
        assertTrue(strengths.size() > 1 && strengths.first() >= 1 && strengths.last() <= 15, strengths.toString());
    }

    @Test
    void brassRandomizerStaysWithinItsRange() {
        Rig rig = new Rig(ModBlocks.BRASS_STRENGTH_RANDOMIZER.get());
        // The range 4 to 6 is inclusive; 80 edges must reach each of the three values and no
        // other.
        rig.settings().applyValues(List.of(4, 6));
        assertEquals(Set.of(4, 5, 6), strengths(rig));
    }

    /**
     * Samples the front output after every single tick.
     */
    private static List<Integer> outputs(Rig rig, int ticks) {
        List<Integer> outputs = new ArrayList<>();
        for (int tick = 0; tick < ticks; tick++) {
            rig.tick(1);
            outputs.add(rig.device.getOutputSignal(Direction.EAST));
        }
        return outputs;
    }

    @Test
    void oscillatorRunsATriangleWaveAtItsInterval() {
        Rig rig = new Rig(ModBlocks.BRASS_OSCILLATOR.get());
        // Minimum 2, maximum 5, and each level held for 3 ticks.
        rig.settings().applyValues(List.of(2, 5, 3));
        rig.power(true);
        // Each level is held for 3 ticks while the wave climbs 2 to 5 and falls back to 2. One
        // period is 2 × (5 − 2) × 3 = 18 ticks, so 24 samples cover a period plus the next climb.
        assertEquals(List.of(2, 2, 2, 3, 3, 3, 4, 4, 4, 5, 5, 5, 4, 4, 4, 3, 3, 3, 2, 2, 2, 3, 3, 3), outputs(rig, 24));
        assertTrue(rig.lit(Direction.EAST));
        rig.power(false);
        // Turning the input off drops the output to 0 on the very next tick.
        assertEquals(List.of(0), outputs(rig, 1));
        assertFalse(rig.lit(Direction.EAST));
    }

    @Test
    void savedBlockEntityKeepsItsSettingsAndOutputInAFreshLevel() {
        Rig rig = new Rig(ModBlocks.BRASS_OSCILLATOR.get());
        // With an interval of 4, ticks 1 to 4 give 2 and ticks 5 to 8 give 3, so after 6 ticks the
        // output is 3.
        rig.settings().applyValues(List.of(2, 9, 4));
        rig.power(true);
        rig.tick(6);
        CompoundTag saved = rig.device.saveWithFullMetadata(rig.level.registryAccess());

        // The entity is loaded into a rig built on a new level, so its settings and its current
        // output of 3 can only come from the saved tag.
        ServerLevel fresh = new ServerLevel();
        Rig loaded = new Rig(fresh, ModBlocks.BRASS_OSCILLATOR.get());
        loaded.device.loadWithComponents(saved, fresh.registryAccess());
        assertEquals(List.of(2, 9, 4), loaded.settings().getValues());
        assertEquals(3, loaded.device.getOutputSignal(Direction.EAST));
    }

    @Test
    void gameTestServerPassesTheModsGameTests() throws IOException {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // runTests must return 0 and print one PASS line per test, 15 in all, plus a summary.
        assertEquals(0, startServer(null).runTests(new PrintStream(printed, true)));
        String report = printed.toString();
        assertEquals(15, report.lines().filter(line -> line.startsWith("PASS ")).count());
        assertTrue(report.contains("15 passed, 0 failed"));
    }

    @Test
    void linkedMinimumAndMaximumKeepEachOtherInOrder() {
        // On these brass blocks the first two settings are a linked minimum and maximum.
        for (var block : List.of(ModBlocks.BRASS_PULSER.get(), ModBlocks.BRASS_STRENGTH_RANDOMIZER.get(),
                ModBlocks.BRASS_OSCILLATOR.get())) {
            SignalConfigBehaviour settings = new Rig(block).settings();
            var minimum = settings.getSettings().get(0);
            var maximum = settings.getSettings().get(1);
            // Pushing the minimum above the maximum must pull the maximum up to match; on the
            // pulser, setting the minimum to 31 leaves both at 31.
            minimum.setValue(maximum.getValue() + 1);
            assertEquals(minimum.getValue(), maximum.getValue());
            // Pushing the maximum below the minimum must pull the minimum down to match.
            maximum.setValue(minimum.getValue() - 2);
            assertEquals(maximum.getValue(), minimum.getValue());
        }
    }

    @Test
    void normalizeValuesReportsTheSettledValuesAndLeavesTheStoredOnes() {
        SignalConfigBehaviour settings = new Rig(ModBlocks.BRASS_PULSER.get()).settings();
        // With index 1 the maximum, 7, is the changed value, so the minimum of 10 is pulled down
        // to 7; the stored values stay untouched.
        assertEquals(List.of(7, 7, 2), settings.normalizeValues(List.of(10, 7, 2), 1));
        assertEquals(List.of(10, 30, 2), settings.getValues());
        // With an index past the last setting, the stored values come back instead of the proposed
        // ones.
        assertEquals(List.of(10, 30, 2), settings.normalizeValues(List.of(10, 7, 2), 3));
    }

    @Test
    void applyValuesRefusesAListOfTheWrongSize() {
        SignalConfigBehaviour settings = new Rig(ModBlocks.BRASS_ROUTER.get()).settings();
        // Four values for three weights are refused, and the defaults of 1, 1, 1 remain.
        assertFalse(settings.applyValues(List.of(5, 5, 5, 5)));
        assertEquals(List.of(1, 1, 1), settings.getValues());
        assertTrue(settings.applyValues(List.of(5, 5, 5)));
        // Applying values that are already stored returns false.
        assertFalse(settings.applyValues(List.of(5, 5, 5)));
    }

    @Test
    void readClampsStoredValuesIntoRange() {
        SignalConfigBehaviour settings = new Rig(ModBlocks.BRASS_PULSER.get()).settings();
        CompoundTag stored = new CompoundTag();
        // Stored keys are "Setting_" followed by the setting's id; 500 is above the maximum
        // delay's range and −3 is below the width's.
        stored.putInt("Setting_pulser_maximum_delay", 500);
        stored.putInt("Setting_pulser_pulse_width", -3);
        settings.read(stored, null, false);
        // The out-of-range values are clamped to 100 and 1, and the absent minimum keeps its
        // default of 10.
        assertEquals(List.of(10, 100, 1), settings.getValues());
    }

    @Test
    void oscillatorClampsWhenItsRangeShrinksWhileItRuns() {
        Rig rig = new Rig(ModBlocks.BRASS_OSCILLATOR.get());
        // With a range of 2 to 10 and a step every tick, the wave has reached 8 after 7 ticks.
        rig.settings().applyValues(List.of(2, 10, 1));
        rig.power(true);
        assertEquals(List.of(2, 3, 4, 5, 6, 7, 8), outputs(rig, 7));
        rig.settings().applyValues(List.of(2, 5, 1));
        // After the maximum shrinks to 5, the next output is clamped to 5 and the wave keeps
        // descending from there.
        assertEquals(List.of(5, 4, 3), outputs(rig, 3));
    }
}
