/*
 * Loads the mod on the client side once for the class, after deleting any leftover client config,
 * then starts a GameTestServer. The tests open the settings screen from a brass pulser through the
 * local player. They drive the screen's bars with clicks, drags and scrolls, and check that values
 * reach the block only through Done. They also cover goggle tooltips and the client config that
 * hides them, block and item tints, and the creative tab. Finally, they check that
 * SignalConfigPacket changes nothing for a player too far away or in the wrong game mode, or for a
 * wrong count or position, and is refused past sixteen values.
 */
package com.dramevio.signalworks.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dramevio.signalworks.block.AbstractSignalBlock;
import com.dramevio.signalworks.block.Rig;
import com.dramevio.signalworks.block.behaviour.SignalConfigBehaviour;
import com.dramevio.signalworks.network.SignalConfigPacket;
import com.dramevio.signalworks.registry.ModBlocks;
import com.simibubi.create.foundation.gui.widget.IconButton;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientTest {
    /**
     * The path is relative to the working directory; deleting it before loading makes every test
     * start from the client defaults.
     */
    private static final Path CLIENT_CONFIG = Path.of("run", "config", "signalworks-client.toml");
    private static final Minecraft MINECRAFT = Minecraft.getInstance();

    @BeforeAll
    static void load(@TempDir Path world) throws Exception {
        Files.deleteIfExists(CLIENT_CONFIG);
        FMLLoader.load(Dist.CLIENT);
        new GameTestServer(world);
    }

    /** A brass pulser in a server level that the local player joined, standing on it. */
    private static ServerPlayer join(Rig rig) {
        // The position puts the player on top of the device at (0, 1, 0), within reach of it.
        ServerPlayer player = MINECRAFT.joinLevel(rig.level, GameType.SURVIVAL);
        player.setPos(0.5, 2, 0.5);
        return player;
    }

    private static SignalConfigScreen openScreen(Rig rig) {
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(Rig.DEVICE), Direction.UP, Rig.DEVICE, false);
        // A short interaction on the device's top face must open the settings screen as the
        // current screen.
        rig.settings().onShortInteract(MINECRAFT.player, InteractionHand.MAIN_HAND, Direction.UP, hit);
        return assertInstanceOf(SignalConfigScreen.class, MINECRAFT.screen);
    }

    private static List<SignalValueScrollInput> bars(SignalConfigScreen screen) {
        // Bars come in the screen's child order, which matches the order of the settings.
        return screen.children().stream().filter(SignalValueScrollInput.class::isInstance)
            .map(SignalValueScrollInput.class::cast).toList();
    }

    @Test
    void settingsScreenOpensFromTheValueBoxAndDoneSendsItsValuesOnce() {
        Rig rig = new Rig(ModBlocks.BRASS_PULSER.get());
        join(rig);
        SignalConfigScreen screen = openScreen(rig);
        screen.render(new GuiGraphics(), 0, 0, 0);
        assertEquals("Pulser Settings", screen.getTitle().getString());
        assertEquals(List.of("Minimum Delay", "Maximum Delay", "Pulse Width"),
            rig.settings().getSettings().stream().map(setting -> setting.getLabel().getString()).toList());
        List<SignalValueScrollInput> bars = bars(screen);
        // The bars start at the block's defaults.
        assertEquals(List.of(10, 30, 2), bars.stream().map(SignalValueScrollInput::getState).toList());

        // Drag the minimum delay from 60 to 80: the maximum follows on screen, the block keeps its values.
        SignalValueScrollInput minimum = bars.get(0);
        int y = minimum.getY() + 5;
        // The track starts 3 pixels into the bar and is 127 pixels long over a range of 1 to 100
        // (99 steps), so value 60 lies (60 − 1)/99 of the way along and value 80 lies 79/99 of the
        // way.
        assertTrue(screen.mouseClicked(minimum.getX() + 3 + 127 * 59 / 99.0, y, 0));
        assertTrue(screen.mouseDragged(minimum.getX() + 3 + 127 * 79 / 99.0, y, 0, 1, 0));
        assertTrue(screen.mouseReleased(0, 0, 0));
        // The maximum follows the minimum up to 80 on screen, while the block keeps its stored
        // values until Done.
        assertEquals(List.of(80, 80, 2), bars.stream().map(SignalValueScrollInput::getState).toList());
        assertEquals(List.of(10, 30, 2), rig.settings().getValues());

        // Scrolling steps by one, or by ten with shift held on a long range.
        assertTrue(screen.mouseScrolled(bars.get(2).getX() + 1, bars.get(2).getY() + 1, 0, 1));
        MINECRAFT.setShiftDown(true);
        assertTrue(screen.mouseScrolled(bars.get(2).getX() + 1, bars.get(2).getY() + 1, 0, 1));
        MINECRAFT.setShiftDown(false);
        // The width starts at 2 and goes up 1 for the plain scroll and 10 for the shifted one,
        // giving 13.
        assertEquals(13, bars.get(2).getState());
        // A window resize rebuilds the widgets but keeps what was set on screen.
        screen.init(MINECRAFT, 640, 360);
        assertEquals(List.of(80, 80, 13), bars(screen).stream().map(SignalValueScrollInput::getState).toList());

        IconButton done = screen.children().stream().filter(IconButton.class::isInstance)
            .map(IconButton.class::cast).findFirst().orElseThrow();
        // Clicking 9 pixels in from the button's corner must close the screen and send the
        // on-screen values.
        assertTrue(screen.mouseClicked(done.getX() + 9, done.getY() + 9, 0));
        assertNull(MINECRAFT.screen);
        assertEquals(List.of(80, 80, 13), rig.settings().getValues());
        // Values changed on the block after Done must survive the screen's removal, so removed
        // does not send the values a second time.
        rig.settings().applyValues(List.of(5, 6, 7));
        screen.removed();
        assertEquals(List.of(5, 6, 7), rig.settings().getValues());
    }

    private static List<String> goggleLines(Block block) {
        List<Component> tooltip = new ArrayList<>();
        // The tooltip method must return true exactly when it added lines.
        boolean shown = new Rig(block).device.addToGoggleTooltip(tooltip, false);
        assertEquals(shown, !tooltip.isEmpty());
        return tooltip.stream().map(Component::getString).toList();
    }

    @Test
    void goggleTooltipListsTheSettingsUnlessTheClientConfigHidesIt() throws Exception {
        // The andesite router has no settings, so its tooltip is empty even with the overlay on.
        Map<Block, List<String>> expected = Map.of(
            ModBlocks.ANDESITE_PULSER.get(), List.of("Delay: 10-30 ticks", "Pulse width: 2 ticks"),
            ModBlocks.BRASS_PULSER.get(), List.of("Delay: 10-30 ticks", "Pulse width: 2 ticks"),
            ModBlocks.ANDESITE_ROUTER.get(), List.of(),
            ModBlocks.BRASS_ROUTER.get(), List.of("Weights: left 1, front 1, right 1"),
            ModBlocks.ANDESITE_STRENGTH_RANDOMIZER.get(), List.of("Strength: 1-15"),
            ModBlocks.BRASS_STRENGTH_RANDOMIZER.get(), List.of("Strength: 1-15"),
            ModBlocks.BRASS_OSCILLATOR.get(), List.of("Strength: 1-15", "Step interval: 2 ticks"));
        expected.forEach((block, lines) -> assertEquals(lines, goggleLines(block)));

        Files.createDirectories(CLIENT_CONFIG.getParent());
        Files.writeString(CLIENT_CONFIG, "showGoggleOverlay = false\n");
        // The finally block deletes the file and reloads, so the following tests see the defaults
        // again even if an assertion fails.
        try {
            FMLLoader.loadConfigs(ModConfig.Type.CLIENT, CLIENT_CONFIG.getParent());
            expected.keySet().forEach(block -> assertEquals(List.of(), goggleLines(block)));
        } finally {
            Files.delete(CLIENT_CONFIG);
            FMLLoader.loadConfigs(ModConfig.Type.CLIENT, CLIENT_CONFIG.getParent());
        }
    }

    @Test
    void indicatorTintIsRedWhilePoweredAndDarkOtherwise() {
        for (var item : ModBlocks.COMPONENT_ITEMS) {
            var state = item.get().getBlock().defaultBlockState();
            // Tint index 0 is red while POWERED and dark otherwise, index 1 is untinted (−1), and
            // items use the dark, unpowered tint.
            assertEquals(0xCD0000, MINECRAFT.getBlockColors().getColor(state.setValue(AbstractSignalBlock.POWERED, true),
                null, BlockPos.ZERO, 0));
            assertEquals(0x2C0300, MINECRAFT.getBlockColors().getColor(state, null, BlockPos.ZERO, 0));
            assertEquals(-1, MINECRAFT.getBlockColors().getColor(state, null, BlockPos.ZERO, 1));
            assertEquals(0x2C0300, MINECRAFT.getItemColors().getColor(new ItemStack(item), 0));
        }
    }

    @Test
    void creativeTabIsTitledFromTheLangFileAndListsTheSevenItems() {
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(
            ResourceLocation.fromNamespaceAndPath("signalworks", "main"));
        // Display parameters with no registry access are enough for this tab to build its
        // contents.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(null));
        assertEquals("Create: Signalworks", tab.getDisplayName().getString());
        assertEquals(7, tab.getDisplayItems().size());
        assertEquals(ModBlocks.BRASS_OSCILLATOR_ITEM.get(), tab.getIconItem().getItem());
    }

    @Test
    void packetChangesNothingForTheWrongPlayerPositionOrSize() {
        Rig rig = new Rig(ModBlocks.BRASS_PULSER.get());
        ServerPlayer player = join(rig);
        List<Integer> values = List.of(4, 5, 6);
        // Standing at y 10.5 puts the player too far from the device, so this packet must be
        // ignored.
        player.setPos(0.5, 10.5, 0.5);
        PacketDistributor.sendToServer(new SignalConfigPacket(Rig.DEVICE, values));
        player.setPos(0.5, 2, 0.5);
        // Spectator and adventure players may not change settings.
        for (GameType refused : List.of(GameType.SPECTATOR, GameType.ADVENTURE)) {
            player.setGameMode(refused);
            PacketDistributor.sendToServer(new SignalConfigPacket(Rig.DEVICE, values));
        }
        player.setGameMode(GameType.SURVIVAL);
        // Two values for three settings and a position with no device are ignored as well, so the
        // defaults remain.
        PacketDistributor.sendToServer(new SignalConfigPacket(Rig.DEVICE, List.of(4, 5)));
        PacketDistributor.sendToServer(new SignalConfigPacket(new BlockPos(0, 320, 0), values));
        assertEquals(List.of(10, 30, 2), rig.settings().getValues());
        // Only this packet meets every condition, and the check right after it shows it was
        // applied immediately.
        PacketDistributor.sendToServer(new SignalConfigPacket(Rig.DEVICE, values));
        assertEquals(values, rig.settings().getValues());

        List<Integer> seventeen = Collections.nCopies(17, 1);
        // Seventeen values are refused when the packet is built, and again when it is decoded.
        assertThrows(IllegalArgumentException.class, () -> new SignalConfigPacket(Rig.DEVICE, seventeen));
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(rig.level.registryAccess());
        BlockPos.STREAM_CODEC.encode(buffer, Rig.DEVICE);
        // The buffer is written by hand as a position, a count of 17 and the values, so the
        // decoder's own limit gets tested.
        buffer.writeVarInt(17);
        seventeen.forEach(buffer::writeVarInt);
        assertThrows(IllegalArgumentException.class, () -> SignalConfigPacket.STREAM_CODEC.decode(buffer));
    }
}
