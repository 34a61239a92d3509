/*
 * Game tests that drive Signalworks pulsers, routers, strength randomizers and the oscillator
 * through a shared layout in the "gametest/base" template. Each device sits at DEVICE facing east,
 * with its rear input to the west at INPUT and redstone lamps as loads on its output sides.
 * placeDevice must run first because it clears INPUT, then settings are written through the block
 * entity's SignalConfigBehaviour, and only then is power applied. Signal tests pass through
 * succeedWhen, which re-runs its assertions every tick until they all hold or the timeout expires.
 * Configuration, overlay, outline and placement tests inspect state directly and call succeed once
 * at the end.
 */
package com.dramevio.signalworks.gametest;

import com.simibubi.create.content.redstone.nixieTube.NixieTubeBlock;
import com.simibubi.create.content.redstone.nixieTube.NixieTubeBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueSettingsBehaviour;
import com.dramevio.signalworks.block.AbstractSignalBlock;
import com.dramevio.signalworks.block.RouterBlock;
import com.dramevio.signalworks.block.behaviour.SignalConfigBehaviour;
import com.dramevio.signalworks.block.entity.AbstractSignalBlockEntity;
import com.dramevio.signalworks.config.SignalworksClientConfig;
import com.dramevio.signalworks.registry.ModBlocks;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RedstoneLampBlock;
import net.minecraft.world.level.block.RepeaterBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * The holder annotation registers these tests under the signalworks namespace, and disabling the
 * template prefix lets "gametest/base" resolve as written instead of being prefixed with the class
 * name.
 */
@GameTestHolder("signalworks")
@PrefixGameTestTemplate(false)
public final class SignalworksGameTests {
    /**
     * Template-relative layout: the device is at x=1, and INPUT is one block toward negative x,
     * which is west, so an east-facing device has INPUT on its rear.
     */
    private static final BlockPos INPUT = new BlockPos(0, 2, 1);
    /**
     * Sits directly under INPUT so the conducted-input test can power the block at INPUT from
     * below with a torch.
     */
    private static final BlockPos BELOW_INPUT = new BlockPos(0, 1, 1);
    /**
     * Every placeDevice call overwrites this position, so each new device replaces the previous
     * one.
     */
    private static final BlockPos DEVICE = new BlockPos(1, 2, 1);
    private static final BlockPos FRONT_OUTPUT = new BlockPos(2, 2, 1);
    /**
     * For a device facing east, north (z=0) is its left side and south (z=2) is its right side;
     * the router tests use these two plus FRONT_OUTPUT.
     */
    private static final BlockPos LEFT_OUTPUT = new BlockPos(1, 2, 0);
    private static final BlockPos RIGHT_OUTPUT = new BlockPos(1, 2, 2);

    /**
     * The unconfigured pulser gets the longest window of any test, 50 ticks, to show its pulse;
     * the test passes on the first tick in that window when every assertion holds.
     */
    @GameTest(template = "gametest/base", timeoutTicks = 50)
    public static void andesitePulserProducesPulse(GameTestHelper helper) {
        AbstractSignalBlockEntity blockEntity = placeDevice(helper, ModBlocks.ANDESITE_PULSER.get());
        placeFrontLamp(helper);
        powerDevice(helper);

        helper.succeedWhen(() -> {
            // EAST is the front of the east-facing device, and 15 is full redstone strength.
            helper.assertTrue(blockEntity.getOutputSignal(Direction.EAST) == 15,
                "Andesite Pulser did not produce a full-strength pulse");
            assertPoweringMatchesOutput(helper, blockEntity);
            assertLampLit(helper, FRONT_OUTPUT);
        });
    }

    @GameTest(template = "gametest/base", timeoutTicks = 20)
    public static void brassPulserUsesConfiguredTiming(GameTestHelper helper) {
        AbstractSignalBlockEntity blockEntity = placeDevice(helper, ModBlocks.BRASS_PULSER.get());
        // Giving minimum and maximum delay the same value of 1 leaves only one possible delay, so
        // the pulse arrives well inside the 20-tick timeout.
        setSetting(blockEntity, "pulser_minimum_delay", 1);
        setSetting(blockEntity, "pulser_maximum_delay", 1);
        setSetting(blockEntity, "pulser_pulse_width", 1);
        placeFrontLamp(helper);
        powerDevice(helper);

        helper.succeedWhen(() -> {
            helper.assertTrue(blockEntity.getOutputSignal(Direction.EAST) == 15,
                "Brass Pulser did not use its configured one-tick delay");
            assertPoweringMatchesOutput(helper, blockEntity);
            assertLampLit(helper, FRONT_OUTPUT);
        });
    }

    @GameTest(template = "gametest/base", timeoutTicks = 20)
    public static void andesiteRouterChoosesOneOutput(GameTestHelper helper) {
        AbstractSignalBlockEntity blockEntity = placeDevice(helper, ModBlocks.ANDESITE_ROUTER.get());
        placeRouterLamps(helper);
        powerDevice(helper);

        helper.succeedWhen(() -> {
            // Counts only north, east and south, since west is the input side.
            int poweredOutputs = countPoweredRouterOutputs(blockEntity);
            helper.assertTrue(poweredOutputs == 1,
                "Andesite Router did not power exactly one output");
            BlockState state = helper.getBlockState(DEVICE);
            // OUTPUT is relative to the device, so it is resolved against FACING to get a world
            // direction; the brass router test pairs LEFT with NORTH for an east-facing device.
            Direction visualDirection = state.getValue(RouterBlock.OUTPUT)
                .resolve(state.getValue(AbstractSignalBlock.FACING));
            helper.assertTrue(blockEntity.getOutputSignal(visualDirection) > 0,
                "Andesite Router visual did not match its powered output");
            helper.assertTrue(countLitRouterLamps(helper) == 1,
                "Andesite Router did not deliver power to exactly one neighboring block");
        });
    }

    @GameTest(template = "gametest/base", timeoutTicks = 20)
    public static void brassRouterHonorsWeights(GameTestHelper helper) {
        AbstractSignalBlockEntity blockEntity = placeDevice(helper, ModBlocks.BRASS_ROUTER.get());
        // A left weight of 100 against zero front and right weights leaves left as the only
        // choice, so the result is deterministic: north signal, LEFT state, LEFT_OUTPUT lamp lit.
        setSetting(blockEntity, "router_left_weight", 100);
        setSetting(blockEntity, "router_front_weight", 0);
        setSetting(blockEntity, "router_right_weight", 0);
        placeRouterLamps(helper);
        powerDevice(helper);

        helper.succeedWhen(() -> {
            helper.assertTrue(blockEntity.getOutputSignal(Direction.NORTH) == 15,
                "Brass Router did not select its only weighted output");
            helper.assertTrue(helper.getBlockState(DEVICE).getValue(RouterBlock.OUTPUT)
                    == RouterBlock.RouterOutput.LEFT,
                "Brass Router did not expose its selected left output to the block model");
            assertLampLit(helper, LEFT_OUTPUT);
        });
    }

    @GameTest(template = "gametest/base", timeoutTicks = 20)
    public static void andesiteRandomizerProducesValidStrength(GameTestHelper helper) {
        // With default settings the value is random, so only the 1 to 15 range is asserted, not a
        // specific strength.
        AbstractSignalBlockEntity blockEntity = placeDevice(helper, ModBlocks.ANDESITE_STRENGTH_RANDOMIZER.get());
        placeFrontLamp(helper);
        powerDevice(helper);

        helper.succeedWhen(() -> {
            int output = blockEntity.getOutputSignal(Direction.EAST);
            helper.assertTrue(output >= 1 && output <= 15,
                "Andesite Strength Randomizer output was outside 1-15");
            assertPoweringMatchesOutput(helper, blockEntity);
            assertLampLit(helper, FRONT_OUTPUT);
        });
    }

    @GameTest(template = "gametest/base", timeoutTicks = 20)
    public static void brassRandomizerHonorsRange(GameTestHelper helper) {
        AbstractSignalBlockEntity blockEntity = placeDevice(helper, ModBlocks.BRASS_STRENGTH_RANDOMIZER.get());
        // Fixing both bounds at 7 collapses the random range to one value, so an exact comparison
        // is possible.
        setSetting(blockEntity, "randomizer_maximum_strength", 7);
        setSetting(blockEntity, "randomizer_minimum_strength", 7);
        placeFrontLamp(helper);
        powerDevice(helper);

        helper.succeedWhen(() -> {
            helper.assertTrue(blockEntity.getOutputSignal(Direction.EAST) == 7,
                "Brass Strength Randomizer did not honor its configured fixed range");
            assertPoweringMatchesOutput(helper, blockEntity);
            assertLampLit(helper, FRONT_OUTPUT);
        });
    }

    @GameTest(template = "gametest/base", timeoutTicks = 30)
    public static void brassOscillatorReachesConfiguredPeak(GameTestHelper helper) {
        AbstractSignalBlockEntity blockEntity = placeDevice(helper, ModBlocks.BRASS_OSCILLATOR.get());
        // Bounds of 3 and 5 with an interval of 1 give a short triangle wave; the test passes on
        // the first tick the output equals the peak of 5.
        setSetting(blockEntity, "oscillator_maximum_strength", 5);
        setSetting(blockEntity, "oscillator_minimum_strength", 3);
        setSetting(blockEntity, "oscillator_tick_interval", 1);
        placeFrontLamp(helper);
        powerDevice(helper);

        helper.succeedWhen(() -> {
            helper.assertTrue(blockEntity.getOutputSignal(Direction.EAST) == 5,
                "Brass Oscillator did not reach its configured triangle-wave peak");
            assertPoweringMatchesOutput(helper, blockEntity);
            assertLampLit(helper, FRONT_OUTPUT);
        });
    }

    @GameTest(template = "gametest/base", timeoutTicks = 20)
    public static void zeroOutputKeepsPoweringVisualOff(GameTestHelper helper) {
        AbstractSignalBlockEntity blockEntity = placeDevice(helper, ModBlocks.BRASS_OSCILLATOR.get());
        setSetting(blockEntity, "oscillator_maximum_strength", 0);
        setSetting(blockEntity, "oscillator_minimum_strength", 0);
        powerDevice(helper);

        helper.succeedWhen(() -> {
            helper.assertTrue(helper.getBlockState(DEVICE).getValue(AbstractSignalBlock.POWERED),
                "Zero-output Oscillator did not expose its active input state");
            helper.assertTrue(blockEntity.getOutputSignal(Direction.EAST) == 0,
                "Zero-output Oscillator unexpectedly emitted a signal");
            assertPoweringMatchesOutput(helper, blockEntity);
        });
    }

    @GameTest(template = "gametest/base", timeoutTicks = 20)
    public static void directionalRearInputIsReadCorrectly(GameTestHelper helper) {
        AbstractSignalBlockEntity blockEntity = placeDevice(helper, ModBlocks.BRASS_STRENGTH_RANDOMIZER.get());
        setSetting(blockEntity, "randomizer_maximum_strength", 6);
        setSetting(blockEntity, "randomizer_minimum_strength", 6);
        placeFrontLamp(helper);
        // A diode emits on the side opposite its FACING, so a powered repeater facing WEST feeds
        // only its east neighbour, the device. The device must read its rear from the correct
        // direction to see it. powerDevice is not called.
        helper.setBlock(INPUT, Blocks.REPEATER.defaultBlockState()
            .setValue(RepeaterBlock.FACING, Direction.WEST)
            .setValue(RepeaterBlock.POWERED, true));

        helper.succeedWhen(() -> {
            helper.assertTrue(blockEntity.getOutputSignal(Direction.EAST) == 6,
                "Signalworks block read a directional rear input from the wrong side");
            assertLampLit(helper, FRONT_OUTPUT);
        });
    }

    @GameTest(template = "gametest/base", timeoutTicks = 20)
    public static void conductedRearInputIsReadCorrectly(GameTestHelper helper) {
        AbstractSignalBlockEntity blockEntity = placeDevice(helper, ModBlocks.BRASS_STRENGTH_RANDOMIZER.get());
        setSetting(blockEntity, "randomizer_maximum_strength", 8);
        setSetting(blockEntity, "randomizer_minimum_strength", 8);
        placeFrontLamp(helper);
        // The torch below strongly powers the stone above it, so the device must accept power
        // conducted through a solid rear block rather than only direct emitters.
        helper.setBlock(INPUT, Blocks.STONE);
        helper.setBlock(BELOW_INPUT, Blocks.REDSTONE_TORCH);

        helper.succeedWhen(() -> {
            helper.assertTrue(blockEntity.getOutputSignal(Direction.EAST) == 8,
                "Signalworks block did not read power conducted through its rear neighbor");
            assertLampLit(helper, FRONT_OUTPUT);
        });
    }

    @GameTest(template = "gametest/base", timeoutTicks = 20)
    public static void brassBlocksExposeOneMultiValueConfigurationPoint(GameTestHelper helper) {
        // Expected setting counts: the pulser, router and oscillator each have three settings, and
        // the randomizer has two, its minimum and maximum. Only the randomizer expects no
        // accelerated scrolling.
        assertInputFacesPlayerOnPlacement(helper, ModBlocks.BRASS_ROUTER.get());
        assertSingleConfigurationPoint(helper, ModBlocks.BRASS_PULSER.get(), 3, true);
        assertSingleConfigurationPoint(helper, ModBlocks.BRASS_ROUTER.get(), 3, true);
        assertSingleConfigurationPoint(helper, ModBlocks.BRASS_STRENGTH_RANDOMIZER.get(), 2, false);
        assertSingleConfigurationPoint(helper, ModBlocks.BRASS_OSCILLATOR.get(), 3, true);
        helper.succeed();
    }

    @GameTest(template = "gametest/base", timeoutTicks = 20)
    public static void configurationClampsRangesAndLoadsExistingValues(GameTestHelper helper) {
        var oscillator = placeDevice(helper, ModBlocks.BRASS_OSCILLATOR.get());
        SignalConfigBehaviour.SignalSetting oscillatorMinimum = getSetting(oscillator, "oscillator_minimum_strength");
        SignalConfigBehaviour.SignalSetting oscillatorInterval = getSetting(oscillator, "oscillator_tick_interval");

        // Worked bounds: strength 100 clamps to 15, interval 100 is kept as its maximum, and
        // interval 0 is raised to its minimum of 1.
        oscillatorMinimum.setValue(100);
        oscillatorInterval.setValue(100);
        helper.assertTrue(oscillatorMinimum.getValue() == 15,
            "Oscillator strength setting did not clamp its value to 0-15");
        helper.assertTrue(oscillatorInterval.getValue() == 100,
            "Oscillator interval setting did not expose 100 as its highest value");
        oscillatorInterval.setValue(0);
        helper.assertTrue(oscillatorInterval.getValue() == 1,
            "Oscillator interval setting did not expose 1 as its lowest value");

        SignalConfigBehaviour oscillatorConfiguration = getConfiguration(oscillator);
        getSetting(oscillator, "oscillator_maximum_strength").setValue(4);
        // normalizeValues takes a candidate list and the index that was edited, here 0. The
        // expected [9, 9, 1] shows the paired strength at index 1 raised from 4 to 9 so the edited
        // 9 is kept, while the interval is untouched.
        List<Integer> normalizedValues = oscillatorConfiguration.normalizeValues(List.of(9, 4, 1), 0);
        helper.assertTrue(normalizedValues.equals(List.of(9, 9, 1)),
            "Raising the minimum did not raise the maximum to preserve the selected value");
        // The live values stay [4, 4, 1], which shows normalizeValues returns a new list and does
        // not write back to the behaviour.
        helper.assertTrue(oscillatorConfiguration.getValues().equals(List.of(4, 4, 1)),
            "Screen normalization changed the client-side block entity before confirmation");

        // The snapshot is taken first, so the check covers both parts: a one-element list is
        // rejected with false and leaves every stored value unchanged.
        List<Integer> validValues = oscillatorConfiguration.getValues();
        helper.assertTrue(!oscillatorConfiguration.applyValues(List.of(1))
                && oscillatorConfiguration.getValues().equals(validValues),
            "Configuration accepted an incomplete value list");

        var pulser = placeDevice(helper, ModBlocks.BRASS_PULSER.get());
        // Saved settings are keyed "Setting_" plus the setting id; the three values are distinct
        // so a swapped key would be caught.
        CompoundTag existingSettings = new CompoundTag();
        existingSettings.putInt("Setting_pulser_minimum_delay", 4);
        existingSettings.putInt("Setting_pulser_maximum_delay", 9);
        existingSettings.putInt("Setting_pulser_pulse_width", 3);
        getConfiguration(pulser).read(existingSettings, helper.getLevel().registryAccess(), false);
        helper.assertTrue(getSetting(pulser, "pulser_minimum_delay").getValue() == 4,
            "Configuration did not load the existing minimum delay");
        helper.assertTrue(getSetting(pulser, "pulser_maximum_delay").getValue() == 9,
            "Configuration did not load the existing maximum delay");
        helper.assertTrue(getSetting(pulser, "pulser_pulse_width").getValue() == 3,
            "Configuration did not load the existing pulse width");
        helper.succeed();
    }

    @GameTest(template = "gametest/base", timeoutTicks = 20)
    public static void gogglesOverlayShowsOnlyConfigurationDetails(GameTestHelper helper) {
        // Only the declared default is checked, not the value currently loaded.
        helper.assertTrue(SignalworksClientConfig.SHOW_GOGGLE_OVERLAY.getDefault(),
            "Goggles overlay config did not default to enabled");
        // The expected count is the number of tooltip rows each block shows. The andesite router
        // shows none, so it must also report that nothing is displayed.
        assertConfigurationOverlay(helper, ModBlocks.ANDESITE_PULSER.get(), 2);
        assertConfigurationOverlay(helper, ModBlocks.BRASS_PULSER.get(), 2);
        assertConfigurationOverlay(helper, ModBlocks.ANDESITE_ROUTER.get(), 0);
        assertConfigurationOverlay(helper, ModBlocks.BRASS_ROUTER.get(), 1);
        assertConfigurationOverlay(helper, ModBlocks.ANDESITE_STRENGTH_RANDOMIZER.get(), 1);
        assertConfigurationOverlay(helper, ModBlocks.BRASS_STRENGTH_RANDOMIZER.get(), 1);
        assertConfigurationOverlay(helper, ModBlocks.BRASS_OSCILLATOR.get(), 2);
        helper.succeed();
    }

    @GameTest(template = "gametest/base", timeoutTicks = 20)
    public static void selectionOutlineMatchesCreateDiodeBase(GameTestHelper helper) {
        for (Block block : List.of(
                ModBlocks.ANDESITE_PULSER.get(),
                ModBlocks.BRASS_PULSER.get(),
                ModBlocks.ANDESITE_ROUTER.get(),
                ModBlocks.BRASS_ROUTER.get(),
                ModBlocks.ANDESITE_STRENGTH_RANDOMIZER.get(),
                ModBlocks.BRASS_STRENGTH_RANDOMIZER.get(),
                ModBlocks.BRASS_OSCILLATOR.get())) {
            placeDevice(helper, block);
            // Shape bounds in block-local units must span the full block horizontally and rise to
            // 0.125, which is 2 of 16 pixels.
            var bounds = helper.getBlockState(DEVICE).getShape(helper.getLevel(), helper.absolutePos(DEVICE)).bounds();
            helper.assertTrue(Math.abs(bounds.minX) < 0.001 && Math.abs(bounds.minY) < 0.001
                    && Math.abs(bounds.minZ) < 0.001 && Math.abs(bounds.maxX - 1.0) < 0.001
                    && Math.abs(bounds.maxY - 0.125) < 0.001 && Math.abs(bounds.maxZ - 1.0) < 0.001,
                "Selection outline did not match Create's two-pixel-high diode base");
        }

        helper.succeed();
    }

    @GameTest(template = "gametest/base", timeoutTicks = 20)
    public static void createNixieTubeCanRefreshDisplayedStrength(GameTestHelper helper) {
        // The block registry falls back to its default entry for an unknown id, so the instanceof
        // assertion fails before the cast below can.
        Block nixieTube = BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("create", "nixie_tube"));
        helper.assertTrue(nixieTube instanceof NixieTubeBlock,
            "Create's orange Nixie Tube was not available at create:nixie_tube");
        helper.setBlock(DEVICE, nixieTube.defaultBlockState());
        NixieTubeBlockEntity blockEntity = (NixieTubeBlockEntity) helper.getBlockEntity(DEVICE);

        // updateDisplayedStrings is needed after the strength change to refresh the cached digits;
        // strength 12 must render as "1" and "2".
        blockEntity.updateRedstoneStrength(12);
        blockEntity.updateDisplayedStrings();
        helper.assertTrue(blockEntity.getRedstoneStrength() == 12,
            "Nixie Tube did not store the demonstrated signal strength");
        helper.assertTrue(blockEntity.getDisplayedStrings().getFirst().equals("1")
                && blockEntity.getDisplayedStrings().getSecond().equals("2"),
            "Nixie Tube renderer cache did not refresh to the demonstrated digits");
        helper.succeed();
    }

    /**
     * Clearing INPUT first means a power source left by an earlier step cannot power the new
     * device before its settings are written. FACING EAST places the rear input at INPUT.
     */
    private static AbstractSignalBlockEntity placeDevice(GameTestHelper helper, Block block) {
        helper.setBlock(INPUT, Blocks.AIR);
        helper.setBlock(DEVICE, block.defaultBlockState()
            .setValue(AbstractSignalBlock.FACING, Direction.EAST));
        return (AbstractSignalBlockEntity) helper.getBlockEntity(DEVICE);
    }

    private static void powerDevice(GameTestHelper helper) {
        // A redstone block powers every side, including the device's rear.
        helper.setBlock(INPUT, Blocks.REDSTONE_BLOCK);
    }

    private static void placeFrontLamp(GameTestHelper helper) {
        helper.setBlock(FRONT_OUTPUT, Blocks.REDSTONE_LAMP);
    }

    private static void placeRouterLamps(GameTestHelper helper) {
        helper.setBlock(LEFT_OUTPUT, Blocks.REDSTONE_LAMP);
        helper.setBlock(FRONT_OUTPUT, Blocks.REDSTONE_LAMP);
        helper.setBlock(RIGHT_OUTPUT, Blocks.REDSTONE_LAMP);
    }

    private static void assertLampLit(GameTestHelper helper, BlockPos pos) {
        helper.assertBlockProperty(pos, RedstoneLampBlock.LIT, true);
    }

    /**
     * Checks that the POWERING property is true exactly when the front (FACING) output is above
     * zero, covering both the active and the zero-output cases.
     */
    private static void assertPoweringMatchesOutput(GameTestHelper helper, AbstractSignalBlockEntity blockEntity) {
        var state = helper.getBlockState(DEVICE);
        Direction output = state.getValue(AbstractSignalBlock.FACING);
        boolean expectedPowering = blockEntity.getOutputSignal(output) > 0;
        helper.assertTrue(state.getValue(AbstractSignalBlock.POWERING) == expectedPowering,
            "Output torch state did not match the actual emitted signal");
    }

    private static void setSetting(AbstractSignalBlockEntity blockEntity, String id, int value) {
        // Throws IllegalStateException through getConfiguration if the block entity has no
        // configuration behaviour.
        getSetting(blockEntity, id).setValue(value);
    }

    private static void assertInputFacesPlayerOnPlacement(GameTestHelper helper, Block block) {
        Player player = helper.makeMockPlayer(GameType.CREATIVE);
        BlockPos clickedPos = helper.absolutePos(DEVICE);
        // Uses a simulated click on the top face of DEVICE; only the player's yaw changes between
        // iterations.
        BlockHitResult hitResult = new BlockHitResult(Vec3.atCenterOf(clickedPos), Direction.UP, clickedPos, false);

        for (Direction playerDirection : new Direction[] {
                Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST}) {
            // A player looking east stands west of the block. FACING must then be EAST, which puts
            // the rear input toward the player. A null placement state also fails the assertion.
            player.setYRot(playerDirection.toYRot());
            BlockPlaceContext context = new BlockPlaceContext(helper.getLevel(), player,
                InteractionHand.MAIN_HAND, new ItemStack(block), hitResult);
            BlockState placementState = block.getStateForPlacement(context);
            helper.assertTrue(placementState != null
                    && placementState.getValue(AbstractSignalBlock.FACING) == playerDirection,
                "Placed block did not point its input face toward the player");
        }
    }

    private static void assertSingleConfigurationPoint(GameTestHelper helper, Block block, int expectedSettings,
            boolean expectsAcceleratedScrolling) {
        AbstractSignalBlockEntity blockEntity = placeDevice(helper, block);
        // Every ValueSettingsBehaviour is counted, and the last SignalConfigBehaviour seen is
        // kept; exactly one value-settings behaviour must exist.
        int valueBehaviours = 0;
        SignalConfigBehaviour configuration = null;
        for (BlockEntityBehaviour behaviour : blockEntity.getAllBehaviours()) {
            if (behaviour instanceof ValueSettingsBehaviour) {
                valueBehaviours++;
            }
            if (behaviour instanceof SignalConfigBehaviour candidate) {
                configuration = candidate;
            }
        }

        helper.assertTrue(valueBehaviours == 1,
            "Brass block did not expose exactly one value-settings interaction point");
        helper.assertTrue(configuration != null,
            "Brass block did not expose its multi-value configuration behaviour");
        // acceptsValueSettings must be false.
        helper.assertTrue(!configuration.acceptsValueSettings(),
            "Configuration point still opened Create's single-value board");
        helper.assertTrue(configuration.getSettings().size() == expectedSettings,
            "Configuration screen did not contain every block setting");
        helper.assertTrue(configuration.usesAcceleratedScrolling() == expectsAcceleratedScrolling,
            "Configuration screen exposed the wrong accelerated-scroll hint");

        // A set of ids smaller than the setting count means two settings share an id.
        Set<String> settingIds = new HashSet<>();
        configuration.getSettings().forEach(setting -> settingIds.add(setting.getId()));
        helper.assertTrue(settingIds.size() == expectedSettings,
            "Configuration screen contained duplicate setting IDs");

        // The summary must be slash-separated numbers such as "4/9/3" for three settings; split
        // with limit -1 keeps empty trailing pieces, so the piece count matches exactly.
        String valueSummary = configuration.formatValue();
        helper.assertTrue(valueSummary.matches("\\d+(?:/\\d+)*")
                && valueSummary.split("/", -1).length == expectedSettings,
            "Configuration point did not display every current value");

        // The slot offset is in block-local coordinates and must be centred horizontally at height
        // 0.1625, with scale 0.5.
        Vec3 offset = configuration.getSlotPositioning()
            .getLocalOffset(helper.getLevel(), configuration.getPos(), blockEntity.getBlockState());
        helper.assertTrue(Math.abs(offset.x - 0.5) < 0.001 && Math.abs(offset.y - 0.1625) < 0.001
                && Math.abs(offset.z - 0.5) < 0.001,
            "Configuration interaction point did not match Create's diode position");
        helper.assertTrue(Math.abs(configuration.getSlotPositioning().getScale() - 0.5F) < 0.001,
            "Configuration interaction point did not match Create's diode hit area");
        // A hit at y 0.1875, centred above the slot, must register.
        helper.assertTrue(configuration.getSlotPositioning().testHit(helper.getLevel(), configuration.getPos(),
                blockEntity.getBlockState(), new Vec3(0.5, 0.1875, 0.5)),
            "Configuration interaction point could not be hit on the diode surface");
    }

    private static void assertConfigurationOverlay(GameTestHelper helper, Block block, int expectedLines) {
        AbstractSignalBlockEntity blockEntity = placeDevice(helper, block);
        List<Component> tooltip = new ArrayList<>();
        // The second argument is false, so the tooltip is built without the sneaking variant.
        boolean displayed = blockEntity.addToGoggleTooltip(tooltip, false);
        helper.assertTrue(tooltip.size() == expectedLines,
            "Goggles overlay did not contain only the expected configuration rows");
        // Relational operators bind tighter than equality, so this compares displayed with
        // (expectedLines > 0): zero rows must mean false and any rows must mean true.
        helper.assertTrue(displayed == expectedLines > 0,
            "Goggles overlay visibility did not match its configuration rows");
        // getIcon must return an empty stack.
        helper.assertTrue(blockEntity.getIcon(false).isEmpty(),
            "Goggles overlay still provided an icon");
    }

    private static SignalConfigBehaviour.SignalSetting getSetting(AbstractSignalBlockEntity blockEntity, String id) {
        return getConfiguration(blockEntity).getSetting(id);
    }

    /**
     * Returns the first SignalConfigBehaviour found and throws if there is none, so every setting
     * helper fails loudly on a block without configuration.
     */
    private static SignalConfigBehaviour getConfiguration(AbstractSignalBlockEntity blockEntity) {
        for (BlockEntityBehaviour behaviour : blockEntity.getAllBehaviours()) {
            if (behaviour instanceof SignalConfigBehaviour configuration) {
                return configuration;
            }
        }
        throw new IllegalStateException("Missing Signalworks configuration behaviour");
    }

    private static int countPoweredRouterOutputs(AbstractSignalBlockEntity blockEntity) {
        int count = 0;
        // For an east-facing router these are the left, front and right outputs.
        for (Direction direction : new Direction[] {Direction.NORTH, Direction.EAST, Direction.SOUTH}) {
            if (blockEntity.getOutputSignal(direction) > 0) {
                count++;
            }
        }
        return count;
    }

    private static int countLitRouterLamps(GameTestHelper helper) {
        int count = 0;
        for (BlockPos pos : new BlockPos[] {LEFT_OUTPUT, FRONT_OUTPUT, RIGHT_OUTPUT}) {
            // getValue(LIT) throws if the block is not a lamp, so this must only run after
            // placeRouterLamps.
            if (helper.getBlockState(pos).getValue(RedstoneLampBlock.LIT)) {
                count++;
            }
        }
        return count;
    }

    /**
     * All members are static, and the private constructor prevents instances.
     */
    private SignalworksGameTests() {
    }
}
