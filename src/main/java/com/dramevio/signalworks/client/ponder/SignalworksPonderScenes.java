/*
 * Scripts four Ponder tutorial scenes for redstone devices: a pulser, a router, a strength
 * randomizer and an oscillator. Each public scene method lays out its blocks with a prepare
 * helper, reveals them layer by layer, then plays a fixed timeline of overlay text, outlines and
 * idle ticks. No device logic runs during a scene. Every lit wire, lever, block-state flag and
 * Nixie Tube number is written directly by small setter helpers at set moments, so the random
 * choices shown are hard-coded. Brass variants are introduced by swapping the device block in
 * place, then writing setting values into its block entity NBT.
 */
package com.dramevio.signalworks.client.ponder;

import com.simibubi.create.content.redstone.nixieTube.NixieTubeBlock;
import com.simibubi.create.content.redstone.nixieTube.NixieTubeBlockEntity;
import com.dramevio.signalworks.block.AbstractSignalBlock;
import com.dramevio.signalworks.block.RouterBlock;
import com.dramevio.signalworks.block.entity.OscillatorBlockEntity;
import com.dramevio.signalworks.block.entity.PulserBlockEntity;
import com.dramevio.signalworks.block.entity.RouterBlockEntity;
import com.dramevio.signalworks.block.entity.StrengthRandomizerBlockEntity;
import com.dramevio.signalworks.registry.ModBlocks;

import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.createmod.ponder.api.scene.Selection;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeverBlock;
import net.minecraft.world.level.block.RedStoneWireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.level.block.state.properties.RedstoneSide;
import net.minecraft.world.phys.Vec3;

public final class SignalworksPonderScenes {
    /**
     * Straight east-to-west layout shared by the pulser, randomizer and oscillator scenes, all on
     * layer y=1 above the base plate. The lever at x=4 feeds the input wire at x=3 into the rear
     * of the device at x=2. The device faces west, so its front drives the output wire at x=1 and
     * the Nixie Tube at x=0.
     */
    private static final BlockPos LINE_DEVICE = new BlockPos(2, 1, 2);
    private static final BlockPos LINE_LEVER = new BlockPos(4, 1, 2);
    private static final BlockPos LINE_INPUT_WIRE = new BlockPos(3, 1, 2);
    private static final BlockPos LINE_OUTPUT_WIRE = new BlockPos(1, 1, 2);
    private static final BlockPos LINE_OUTPUT_NIXIE = new BlockPos(0, 1, 2);

    /**
     * Cross layout for the router scene. The device sits at the centre facing north, with the
     * lever and input wire south of it at z=4 and z=3. The front output runs north to z=0, the
     * left output west to x=0 and the right output east to x=4. The device position equals
     * LINE_DEVICE, but the two layouts are used by different scenes.
     */
    private static final BlockPos ROUTER_DEVICE = new BlockPos(2, 1, 2);
    private static final BlockPos ROUTER_LEVER = new BlockPos(2, 1, 4);
    private static final BlockPos ROUTER_INPUT_WIRE = new BlockPos(2, 1, 3);
    private static final BlockPos ROUTER_FRONT_WIRE = new BlockPos(2, 1, 1);
    private static final BlockPos ROUTER_FRONT_NIXIE = new BlockPos(2, 1, 0);
    private static final BlockPos ROUTER_LEFT_WIRE = new BlockPos(1, 1, 2);
    private static final BlockPos ROUTER_LEFT_NIXIE = new BlockPos(0, 1, 2);
    private static final BlockPos ROUTER_RIGHT_WIRE = new BlockPos(3, 1, 2);
    private static final BlockPos ROUTER_RIGHT_NIXIE = new BlockPos(4, 1, 2);

    /**
     * Runs the pulser scene: the andesite pulser is staged first, then swapped for the brass one.
     * Pulse timing is scripted here step by step rather than produced by the block.
     */
    public static void pulser(SceneBuilder scene, SceneBuildingUtil util) {
        scene.title("pulser", "Generating random pulses");
        scene.configureBasePlate(0, 0, 5);
        prepareLineScene(scene, util, signalState(ModBlocks.ANDESITE_PULSER.get(), Direction.WEST));

        Vec3 top = deviceTop(util, LINE_DEVICE);
        // Outlines and the first text last 70 ticks, and the following 80-tick idle lets them fade
        // before the lever is flipped.
        scene.overlay().showOutline(PonderPalette.RED, "pulser_input", util.select().fromTo(LINE_INPUT_WIRE, LINE_LEVER), 70);
        scene.overlay().showOutline(PonderPalette.GREEN, "pulser_output", util.select().fromTo(LINE_OUTPUT_NIXIE, LINE_OUTPUT_WIRE), 70);
        scene.overlay().showText(70)
                .text("Pulsers repeatedly emit full-strength pulses from the front while powered from the rear.")
                .attachKeyFrame()
                .independent(0);

        scene.idle(80);
        scene.effects().indicateRedstone(LINE_LEVER);
        setLineInput(scene, true);
        scene.overlay().showText(90)
                .text("The Andesite Pulser waits a random 10–30 ticks by default, and each pulse lasts 2 ticks.")
                .attachKeyFrame()
                .independent(0);
        // Hand-picked waits of 12, 18 and 11 ticks before the three 2-tick pulses give sample
        // delays inside the 10–30 tick default range that the text states.
        scene.idle(12);
        pulseLine(scene, 2);
        scene.idle(18);
        pulseLine(scene, 2);
        scene.idle(11);
        pulseLine(scene, 2);
        scene.idle(45);
        // The input is turned off before the swap, so the brass pulser starts from the same
        // unpowered line as the andesite one.
        setLineInput(scene, false);

        swapDevice(scene, util, LINE_DEVICE, signalState(ModBlocks.BRASS_PULSER.get(), Direction.WEST));
        // Settings are written after swapDevice, because the swap's setBlock replaces the device;
        // written earlier, they would land on the block that is then replaced. Here 20 and 40
        // ticks bound the delay and 5 ticks is the pulse width.
        setPulserSettings(scene, util, 20, 40, 5);
        scene.overlay().showText(80)
                .text("The Brass Pulser lets you set the minimum delay, maximum delay, and pulse width from 1–100 ticks.")
                .attachKeyFrame()
                .independent(0);
        scene.idle(90);
        scene.overlay().showControls(top, Pointing.DOWN, 90).rightClick();
        scene.overlay().showText(80)
                .text("Click its top value box, then scroll a bar or drag its cursor to adjust each setting.")
                .attachKeyFrame()
                .independent(0);
        scene.idle(90);
        scene.overlay().showText(70)
                .text("Shift-scroll changes settings whose range is larger than 15 more quickly.")
                .independent(0);
        scene.idle(80);
    }

    /**
     * Runs the router scene. The output choices LEFT, FRONT, RIGHT are fixed in the script. Each
     * is preceded by switching the signal off with a 10-tick gap, so every new choice appears on a
     * fresh rising edge.
     */
    public static void router(SceneBuilder scene, SceneBuildingUtil util) {
        scene.title("router", "Routing signals randomly");
        scene.configureBasePlate(0, 0, 5);
        prepareRouterScene(scene, util, ModBlocks.ANDESITE_ROUTER.get());

        Vec3 top = deviceTop(util, ROUTER_DEVICE);
        scene.overlay().showOutline(PonderPalette.RED, "router_input", util.select().fromTo(ROUTER_INPUT_WIRE, ROUTER_LEVER), 80);
        scene.overlay().showOutline(PonderPalette.GREEN, "router_front", util.select().fromTo(ROUTER_FRONT_NIXIE, ROUTER_FRONT_WIRE), 80);
        scene.overlay().showOutline(PonderPalette.GREEN, "router_left", util.select().fromTo(ROUTER_LEFT_NIXIE, ROUTER_LEFT_WIRE), 80);
        scene.overlay().showOutline(PonderPalette.GREEN, "router_right", util.select().fromTo(ROUTER_RIGHT_WIRE, ROUTER_RIGHT_NIXIE), 80);
        scene.overlay().showText(80)
                .text("Routers accept redstone on the marked rear face and can output to the left, front, or right.")
                .attachKeyFrame()
                .pointAt(top)
                .placeNearTarget();
        scene.idle(90);

        scene.effects().indicateRedstone(ROUTER_LEVER);
        setRouterSignal(scene, RouterBlock.RouterOutput.LEFT, 15);
        scene.overlay().showText(65)
                .text("On each rising redstone edge, one output is selected.")
                .attachKeyFrame()
                .pointAt(util.vector().centerOf(ROUTER_LEFT_WIRE))
                .placeNearTarget();
        scene.idle(75);
        setRouterSignal(scene, RouterBlock.RouterOutput.LEFT, 0);
        scene.idle(10);
        scene.effects().indicateRedstone(ROUTER_LEVER);
        setRouterSignal(scene, RouterBlock.RouterOutput.FRONT, 15);
        scene.idle(25);
        setRouterSignal(scene, RouterBlock.RouterOutput.FRONT, 0);
        scene.idle(10);
        scene.effects().indicateRedstone(ROUTER_LEVER);
        setRouterSignal(scene, RouterBlock.RouterOutput.RIGHT, 15);
        scene.overlay().showText(75)
                .text("The chosen output preserves the incoming signal strength until the input turns off.")
                .attachKeyFrame()
                .pointAt(util.vector().centerOf(ROUTER_RIGHT_WIRE))
                .placeNearTarget();
        scene.idle(85);
        setRouterSignal(scene, RouterBlock.RouterOutput.RIGHT, 0);
        scene.overlay().showText(70)
                .text("The Andesite Router gives all three directions an equal chance.")
                .pointAt(top)
                .placeNearTarget();
        scene.idle(80);

        // routerState gives the brass router the same north facing and FRONT output as the
        // andesite one, so the wires placed by prepareRouterScene still line up with its sides.
        swapDevice(scene, util, ROUTER_DEVICE, routerState(ModBlocks.BRASS_ROUTER.get()));
        // Weights of 100, 0 and 0 make left the only weighted side, which is why the output
        // scripted right after is LEFT.
        setRouterSettings(scene, util, 100, 0, 0);
        setRouterSignal(scene, RouterBlock.RouterOutput.LEFT, 15);
        scene.overlay().showText(90)
                .text("The Brass Router gives left, front, and right independent weights from 0–100; higher weights are selected more often.")
                .attachKeyFrame()
                .pointAt(top)
                .placeNearTarget();
        scene.idle(100);
        setRouterSignal(scene, RouterBlock.RouterOutput.LEFT, 0);
        // All weights are cleared to show the equal-chance case; no output is lit while this text
        // plays.
        setRouterSettings(scene, util, 0, 0, 0);
        scene.overlay().showText(70)
                .text("If every weight is zero, all three outputs are treated equally.")
                .pointAt(top)
                .placeNearTarget();
        scene.idle(80);
        scene.overlay().showControls(top, Pointing.DOWN, 80).rightClick();
        scene.overlay().showText(70)
                .text("Click the top value box to configure all three weights.")
                .attachKeyFrame()
                .pointAt(top)
                .placeNearTarget();
        scene.idle(80);
    }

    /**
     * Runs the randomizer scene with scripted strengths 5 and 12 for the andesite block, then a
     * brass block configured first as 4–10 and then as 0–10.
     */
    public static void strengthRandomizer(SceneBuilder scene, SceneBuildingUtil util) {
        scene.title("strength_randomizer", "Randomizing signal strength");
        scene.configureBasePlate(0, 0, 5);
        prepareLineScene(scene, util, signalState(ModBlocks.ANDESITE_STRENGTH_RANDOMIZER.get(), Direction.WEST));

        Vec3 top = deviceTop(util, LINE_DEVICE);
        scene.overlay().showOutline(PonderPalette.RED, "randomizer_input", util.select().fromTo(LINE_INPUT_WIRE, LINE_LEVER), 70);
        scene.overlay().showOutline(PonderPalette.GREEN, "randomizer_output", util.select().fromTo(LINE_OUTPUT_NIXIE, LINE_OUTPUT_WIRE), 70);
        scene.overlay().showText(70)
                .text("Strength Randomizers choose a new output strength on each rising redstone edge.")
                .attachKeyFrame()
                .pointAt(top)
                .placeNearTarget();
        scene.idle(80);

        scene.effects().indicateRedstone(LINE_LEVER);
        setLineInput(scene, true);
        // 5 is a sample value; because it is above 0, setLineOutput also sets the device's
        // POWERING flag.
        setLineOutput(scene, 5);
        scene.overlay().showText(70)
                .text("The Nixie Tube shows the chosen strength, which is held until the input turns off.")
                .attachKeyFrame()
                .pointAt(util.vector().centerOf(LINE_OUTPUT_NIXIE))
                .placeNearTarget();
        scene.idle(80);
        // Input and output return to 0 and the scene waits 12 ticks before the next lever flip, so
        // the second value belongs to a separate rising edge.
        setLineInput(scene, false);
        setLineOutput(scene, 0);
        scene.idle(12);
        scene.effects().indicateRedstone(LINE_LEVER);
        setLineInput(scene, true);
        setLineOutput(scene, 12);
        scene.overlay().showText(70)
                .text("The Andesite version chooses a strength from 1–15.")
                .pointAt(util.vector().centerOf(LINE_OUTPUT_NIXIE))
                .placeNearTarget();
        scene.idle(80);
        setLineInput(scene, false);
        setLineOutput(scene, 0);

        swapDevice(scene, util, LINE_DEVICE, signalState(ModBlocks.BRASS_STRENGTH_RANDOMIZER.get(), Direction.WEST));
        setRandomizerSettings(scene, util, 4, 10);
        scene.overlay().showText(80)
                .text("The Brass version lets you set a minimum and maximum output strength from 0–15.")
                .attachKeyFrame()
                .pointAt(top)
                .placeNearTarget();
        scene.idle(90);
        scene.overlay().showControls(top, Pointing.DOWN, 80).rightClick();
        scene.overlay().showText(70)
                .text("Click its top value box to configure the output range.")
                .pointAt(top)
                .placeNearTarget();
        scene.idle(80);
        // Lowering the minimum to 0 allows the next scripted choice to be 0. setLineOutput(0) then
        // leaves POWERING false and the tube at 0 while the lever, input wire and POWERED flag are
        // on.
        setRandomizerSettings(scene, util, 0, 10);
        scene.effects().indicateRedstone(LINE_LEVER);
        setLineInput(scene, true);
        setLineOutput(scene, 0);
        scene.overlay().showText(75)
                .text("A range containing 0 can produce no output even while the rear input is powered.")
                .attachKeyFrame()
                .pointAt(util.vector().centerOf(LINE_OUTPUT_NIXIE))
                .placeNearTarget();
        scene.idle(85);
        setLineInput(scene, false);
    }

    /**
     * Runs the oscillator scene using only the brass oscillator, configured with minimum 3,
     * maximum 7 and a step every 10 ticks.
     */
    public static void oscillator(SceneBuilder scene, SceneBuildingUtil util) {
        scene.title("oscillator", "Producing oscillating signals");
        scene.configureBasePlate(0, 0, 5);
        prepareLineScene(scene, util, signalState(ModBlocks.BRASS_OSCILLATOR.get(), Direction.WEST));
        // Settings go in right after prepareLineScene has placed the oscillator and before the
        // input turns on.
        setOscillatorSettings(scene, util, 3, 7, 10);

        Vec3 top = deviceTop(util, LINE_DEVICE);
        scene.overlay().showOutline(PonderPalette.RED, "oscillator_input", util.select().fromTo(LINE_INPUT_WIRE, LINE_LEVER), 70);
        scene.overlay().showOutline(PonderPalette.GREEN, "oscillator_output", util.select().fromTo(LINE_OUTPUT_NIXIE, LINE_OUTPUT_WIRE), 70);
        scene.overlay().showText(75)
                .text("While powered from the rear, the Brass Oscillator sends a triangle-wave signal from the front.")
                .attachKeyFrame()
                .pointAt(top)
                .placeNearTarget();
        scene.idle(85);

        scene.effects().indicateRedstone(LINE_LEVER);
        setLineInput(scene, true);
        setLineOutput(scene, 3);
        scene.overlay().showText(80)
                .text("The Nixie Tube shows the output rising one level at a time from the minimum to the maximum...")
                .attachKeyFrame()
                .pointAt(util.vector().centerOf(LINE_OUTPUT_NIXIE))
                .placeNearTarget();
        // Steps through 4 to 7 with 10 idle ticks each, matching the configured interval of 10.
        // Together with the initial 3, this draws the rising half 3, 4, 5, 6, 7.
        for (int strength = 4; strength <= 7; strength++) {
            scene.idle(10);
            setLineOutput(scene, strength);
        }
        scene.idle(45);
        scene.overlay().showText(80)
                .text("...then falls one level at a time and repeats.")
                .attachKeyFrame()
                .pointAt(util.vector().centerOf(LINE_OUTPUT_NIXIE))
                .placeNearTarget();
        // The falling half starts at 6, not 7, because 7 was the last value shown. It ends at the
        // minimum of 3, completing the sequence 3…7…3.
        for (int strength = 6; strength >= 3; strength--) {
            scene.idle(10);
            setLineOutput(scene, strength);
        }
        scene.idle(45);
        scene.overlay().showText(70)
                .text("Set the minimum and maximum strengths from 0–15.")
                .pointAt(top)
                .placeNearTarget();
        scene.idle(80);
        scene.overlay().showText(75)
                .text("The step interval controls the time between changes, from 1–100 ticks.")
                .pointAt(top)
                .placeNearTarget();
        scene.idle(85);
        scene.overlay().showControls(top, Pointing.DOWN, 80).rightClick();
        scene.overlay().showText(70)
                .text("Click the top value box to configure all three settings.")
                .attachKeyFrame()
                .pointAt(top)
                .placeNearTarget();
        scene.idle(80);
        setLineInput(scene, false);
        setLineOutput(scene, 0);
    }

    /**
     * Places only the device and the Nixie Tube. The lever and both wires at the other line
     * positions stay as they already are in the scene world. They are driven later through setters
     * that check for their properties. The tube is set to 0 before the reveal so it shows 0 when
     * it appears.
     */
    private static void prepareLineScene(SceneBuilder scene, SceneBuildingUtil util, BlockState deviceState) {
        scene.world().setBlock(LINE_DEVICE, deviceState, false);
        scene.world().setBlock(LINE_OUTPUT_NIXIE, nixieState(), false);
        setNixieStrength(scene, LINE_OUTPUT_NIXIE, 0);
        revealScene(scene, util, LINE_DEVICE);
    }

    /**
     * Clears all of layer 1 to air first, then builds the full cross layout, so nothing else on
     * that layer remains. Each wire connects to the device and to the block at its far end. For
     * example, ROUTER_INPUT_WIRE at (2,1,3) links north to the device at z=2 and south to the
     * lever at z=4. Tubes are zeroed right after placement, and the reveal comes last so the
     * blocks appear already configured.
     */
    private static void prepareRouterScene(SceneBuilder scene, SceneBuildingUtil util, Block routerBlock) {
        scene.world().setBlocks(util.select().layer(1), Blocks.AIR.defaultBlockState(), false);
        scene.world().setBlock(ROUTER_DEVICE, routerState(routerBlock), false);
        scene.world().setBlock(ROUTER_LEVER, leverState(Direction.NORTH), false);
        scene.world().setBlock(ROUTER_INPUT_WIRE, wireState(ROUTER_INPUT_WIRE, ROUTER_DEVICE, ROUTER_LEVER), false);
        scene.world().setBlock(ROUTER_FRONT_WIRE, wireState(ROUTER_FRONT_WIRE, ROUTER_DEVICE, ROUTER_FRONT_NIXIE), false);
        scene.world().setBlock(ROUTER_FRONT_NIXIE, nixieState(), false);
        setNixieStrength(scene, ROUTER_FRONT_NIXIE, 0);
        scene.world().setBlock(ROUTER_LEFT_WIRE, wireState(ROUTER_LEFT_WIRE, ROUTER_DEVICE, ROUTER_LEFT_NIXIE), false);
        scene.world().setBlock(ROUTER_LEFT_NIXIE, nixieState(), false);
        setNixieStrength(scene, ROUTER_LEFT_NIXIE, 0);
        scene.world().setBlock(ROUTER_RIGHT_WIRE, wireState(ROUTER_RIGHT_WIRE, ROUTER_DEVICE, ROUTER_RIGHT_NIXIE), false);
        scene.world().setBlock(ROUTER_RIGHT_NIXIE, nixieState(), false);
        setNixieStrength(scene, ROUTER_RIGHT_NIXIE, 0);
        revealScene(scene, util, ROUTER_DEVICE);
    }

    /**
     * Animates the build in three steps. The base layer rises; 5 ticks later, layer 1 without the
     * device drops in; 10 ticks after that, the device drops in alone, followed by 20 ticks of
     * rest. Subtracting the device from layer 1 gives it its own entrance instead of showing it
     * twice.
     */
    private static void revealScene(SceneBuilder scene, SceneBuildingUtil util, BlockPos device) {
        Selection deviceSelection = util.select().position(device);
        scene.world().showSection(util.select().layer(0), Direction.UP);
        scene.idle(5);
        scene.world().showSection(util.select().layer(1).substract(deviceSelection), Direction.DOWN);
        scene.idle(10);
        scene.world().showSection(deviceSelection, Direction.DOWN);
        scene.idle(20);
    }

    /**
     * Hides the device upward and waits 10 ticks. It replaces the block while it is hidden, then
     * drops the new block back in with a success effect and waits 20 ticks.
     */
    private static void swapDevice(SceneBuilder scene, SceneBuildingUtil util, BlockPos device, BlockState replacement) {
        Selection deviceSelection = util.select().position(device);
        scene.world().hideSection(deviceSelection, Direction.UP);
        scene.idle(10);
        scene.world().setBlock(device, replacement, false);
        scene.world().showSection(deviceSelection, Direction.DOWN);
        scene.effects().indicateSuccess(device);
        scene.idle(20);
    }

    /**
     * Builds an unpowered device state facing the given way. POWERING is set only when the block
     * has it, because setValue on a missing property throws. Signal blocks without that property
     * are still accepted.
     */
    private static BlockState signalState(Block block, Direction facing) {
        BlockState state = block.defaultBlockState()
                .setValue(AbstractSignalBlock.FACING, facing)
                .setValue(AbstractSignalBlock.POWERED, false);
        if (state.hasProperty(AbstractSignalBlock.POWERING)) {
            state = state.setValue(AbstractSignalBlock.POWERING, false);
        }
        return state;
    }

    /**
     * Routers face north in their scene so the rear points south toward the lever; the output
     * starts at FRONT.
     */
    private static BlockState routerState(Block block) {
        return signalState(block, Direction.NORTH).setValue(RouterBlock.OUTPUT, RouterBlock.RouterOutput.FRONT);
    }

    /**
     * A lever mounted on the floor and unpowered; setLeverPowered later changes only its POWERED
     * value.
     */
    private static BlockState leverState(Direction facing) {
        return Blocks.LEVER.defaultBlockState()
                .setValue(LeverBlock.FACE, AttachFace.FLOOR)
                .setValue(LeverBlock.FACING, facing)
                .setValue(LeverBlock.POWERED, false);
    }

    /**
     * Resolves Create's Nixie Tube by its registry id create:nixie_tube and turns it to face west.
     * The same state is used for the line tube and all three router tubes.
     */
    private static BlockState nixieState() {
        return BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("create", "nixie_tube"))
                .defaultBlockState()
                .setValue(NixieTubeBlock.FACING, Direction.WEST);
    }

    /**
     * Starts from an unpowered wire and marks a SIDE connection toward each given position, using
     * directionTo. With no connections, the wire keeps its default sides.
     */
    private static BlockState wireState(BlockPos position, BlockPos... connections) {
        BlockState state = Blocks.REDSTONE_WIRE.defaultBlockState().setValue(RedStoneWireBlock.POWER, 0);
        for (BlockPos connection : connections) {
            state = connectWire(state, directionTo(position, connection));
        }
        return state;
    }

    /**
     * Only the four horizontal directions change the state; any other direction returns it
     * unchanged.
     */
    private static BlockState connectWire(BlockState state, Direction direction) {
        return switch (direction) {
            case NORTH -> state.setValue(RedStoneWireBlock.NORTH, RedstoneSide.SIDE);
            case SOUTH -> state.setValue(RedStoneWireBlock.SOUTH, RedstoneSide.SIDE);
            case EAST -> state.setValue(RedStoneWireBlock.EAST, RedstoneSide.SIDE);
            case WEST -> state.setValue(RedStoneWireBlock.WEST, RedstoneSide.SIDE);
            default -> state;
        };
    }

    /**
     * Gives the horizontal direction from one position to another, checking the x axis first. For
     * (2,1,3) to (2,1,2), x is equal and z is smaller, so the result is NORTH. y is ignored, and
     * equal x and z also yield NORTH, so callers pass neighbours that differ on one horizontal
     * axis.
     */
    private static Direction directionTo(BlockPos from, BlockPos to) {
        int xDifference = to.getX() - from.getX();
        if (xDifference > 0) return Direction.EAST;
        if (xDifference < 0) return Direction.WEST;
        return to.getZ() > from.getZ() ? Direction.SOUTH : Direction.NORTH;
    }

    /**
     * Switches the whole input side together: the device's POWERED flag, the lever, and the input
     * wire at 15 or 0.
     */
    private static void setLineInput(SceneBuilder scene, boolean powered) {
        setDeviceInput(scene, LINE_DEVICE, powered);
        setLeverPowered(scene, LINE_LEVER, powered);
        setWirePower(scene, LINE_INPUT_WIRE, powered ? 15 : 0);
    }

    /**
     * Drives the output side from one power level. Any value above 0 sets POWERING, and the same
     * number goes to the output wire and the Nixie Tube. For example, 12 gives POWERING true, wire
     * power 12 and a tube at 12, while 0 turns all three off.
     */
    private static void setLineOutput(SceneBuilder scene, int power) {
        setDeviceOutput(scene, LINE_DEVICE, power > 0);
        setWirePower(scene, LINE_OUTPUT_WIRE, power);
        setNixieStrength(scene, LINE_OUTPUT_NIXIE, power);
    }

    /**
     * Emits one full-strength pulse lasting duration ticks. The timeline advances by that amount
     * inside this call, so callers' idle counts do not include it.
     */
    private static void pulseLine(SceneBuilder scene, int duration) {
        setLineOutput(scene, 15);
        scene.idle(duration);
        setLineOutput(scene, 0);
    }

    /**
     * Sets the router's input and chosen output in one call. The device gets POWERED and the given
     * OUTPUT, and the lever and input wire follow. All three outputs are then cleared before only
     * the chosen one receives the same power, so at most one output is lit. With power 0, the call
     * stops after clearing, leaving every output dark while OUTPUT still records the given side.
     */
    private static void setRouterSignal(SceneBuilder scene, RouterBlock.RouterOutput output, int power) {
        boolean powered = power > 0;
        scene.world().modifyBlock(ROUTER_DEVICE, state -> state
                .setValue(AbstractSignalBlock.POWERED, powered)
                .setValue(RouterBlock.OUTPUT, output), false);
        setLeverPowered(scene, ROUTER_LEVER, powered);
        setWirePower(scene, ROUTER_INPUT_WIRE, power);
        setWirePower(scene, ROUTER_FRONT_WIRE, 0);
        setNixieStrength(scene, ROUTER_FRONT_NIXIE, 0);
        setWirePower(scene, ROUTER_LEFT_WIRE, 0);
        setNixieStrength(scene, ROUTER_LEFT_NIXIE, 0);
        setWirePower(scene, ROUTER_RIGHT_WIRE, 0);
        setNixieStrength(scene, ROUTER_RIGHT_NIXIE, 0);
        if (!powered) return;
        switch (output) {
            case FRONT -> {
                setWirePower(scene, ROUTER_FRONT_WIRE, power);
                setNixieStrength(scene, ROUTER_FRONT_NIXIE, power);
            }
            case LEFT -> {
                setWirePower(scene, ROUTER_LEFT_WIRE, power);
                setNixieStrength(scene, ROUTER_LEFT_NIXIE, power);
            }
            case RIGHT -> {
                setWirePower(scene, ROUTER_RIGHT_WIRE, power);
                setNixieStrength(scene, ROUTER_RIGHT_NIXIE, power);
            }
        }
    }

    /**
     * This setter and the next three check hasProperty first. Called on a position holding a
     * different kind of block, they leave that block unchanged instead of throwing.
     */
    private static void setDeviceInput(SceneBuilder scene, BlockPos device, boolean powered) {
        scene.world().modifyBlock(device, state -> state.hasProperty(AbstractSignalBlock.POWERED)
                ? state.setValue(AbstractSignalBlock.POWERED, powered)
                : state, false);
    }

    /**
     * Sets POWERING where the block has it; other blocks keep their state, as in setDeviceInput.
     */
    private static void setDeviceOutput(SceneBuilder scene, BlockPos device, boolean powered) {
        scene.world().modifyBlock(device, state -> state.hasProperty(AbstractSignalBlock.POWERING)
                ? state.setValue(AbstractSignalBlock.POWERING, powered)
                : state, false);
    }

    private static void setLeverPowered(SceneBuilder scene, BlockPos lever, boolean powered) {
        scene.world().modifyBlock(lever, state -> state.hasProperty(LeverBlock.POWERED)
                ? state.setValue(LeverBlock.POWERED, powered)
                : state, false);
    }

    /**
     * Power is not range-checked here; callers pass values within 0–15, the range of the wire's
     * POWER property.
     */
    private static void setWirePower(SceneBuilder scene, BlockPos wire, int power) {
        scene.world().modifyBlock(wire, state -> state.hasProperty(RedStoneWireBlock.POWER)
                ? state.setValue(RedStoneWireBlock.POWER, power)
                : state, false);
    }

    /**
     * Works on the tube's block entity rather than its block state, so the tube must already be
     * placed; every prepare helper places a tube before zeroing it.
     */
    private static void setNixieStrength(SceneBuilder scene, BlockPos nixie, int strength) {
        scene.world().modifyBlockEntity(nixie, NixieTubeBlockEntity.class, tube -> {
            tube.updateRedstoneStrength(strength);
            tube.updateDisplayedStrings();
        });
    }

    /**
     * Writes the three pulser settings into the device's block entity NBT under fixed keys. Values
     * are not clamped here; the scene passes 20, 40 and 5, inside the 1–100 tick range its text
     * describes.
     */
    private static void setPulserSettings(SceneBuilder scene, SceneBuildingUtil util, int minimumDelay, int maximumDelay, int pulseWidth) {
        scene.world().modifyBlockEntityNBT(util.select().position(LINE_DEVICE), PulserBlockEntity.class, data -> {
            data.putInt("Setting_pulser_minimum_delay", minimumDelay);
            data.putInt("Setting_pulser_maximum_delay", maximumDelay);
            data.putInt("Setting_pulser_pulse_width", pulseWidth);
        });
    }

    /**
     * Weights are written in left, front, right argument order; 0, 0, 0 is accepted and is used to
     * show the equal-chance case.
     */
    private static void setRouterSettings(SceneBuilder scene, SceneBuildingUtil util, int leftWeight, int frontWeight, int rightWeight) {
        scene.world().modifyBlockEntityNBT(util.select().position(ROUTER_DEVICE), RouterBlockEntity.class, data -> {
            data.putInt("Setting_router_left_weight", leftWeight);
            data.putInt("Setting_router_front_weight", frontWeight);
            data.putInt("Setting_router_right_weight", rightWeight);
        });
    }

    /**
     * Minimum and maximum are written as given, with no check that the minimum is not above the
     * maximum. The scene uses 4–10 and then 0–10.
     */
    private static void setRandomizerSettings(SceneBuilder scene, SceneBuildingUtil util, int minimumStrength, int maximumStrength) {
        scene.world().modifyBlockEntityNBT(util.select().position(LINE_DEVICE), StrengthRandomizerBlockEntity.class, data -> {
            data.putInt("Setting_randomizer_minimum_strength", minimumStrength);
            data.putInt("Setting_randomizer_maximum_strength", maximumStrength);
        });
    }

    /**
     * Also targets LINE_DEVICE, so it must run after the oscillator is placed there; tickInterval
     * is written alongside the two strength bounds.
     */
    private static void setOscillatorSettings(SceneBuilder scene, SceneBuildingUtil util, int minimumStrength, int maximumStrength, int tickInterval) {
        scene.world().modifyBlockEntityNBT(util.select().position(LINE_DEVICE), OscillatorBlockEntity.class, data -> {
            data.putInt("Setting_oscillator_minimum_strength", minimumStrength);
            data.putInt("Setting_oscillator_maximum_strength", maximumStrength);
            data.putInt("Setting_oscillator_tick_interval", tickInterval);
        });
    }

    /**
     * Anchor for text pointers and the click hint: the surface point of the device's down face,
     * raised by 3/16 of a block (0.1875).
     */
    private static Vec3 deviceTop(SceneBuildingUtil util, BlockPos device) {
        return util.vector().blockSurface(device, Direction.DOWN).add(0, 3.0 / 16.0, 0);
    }

    /**
     * Holds only static scene methods, so instances are never created.
     */
    private SignalworksPonderScenes() {
    }
}
