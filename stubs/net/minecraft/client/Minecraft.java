// Stand-in for Minecraft's client: a font, the open screen, the player's connection and the block and item colours.
package net.minecraft.client;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /** The GUI-scaled size of an 854x480 window at scale 2. */
    private static final int GUI_WIDTH = 427;
    private static final int GUI_HEIGHT = 240;

    public final Font font = new Font();
    public Screen screen;
    public LocalPlayer player;
    private ClientPacketListener connection;
    private final BlockColors blockColors = new BlockColors();
    private final ItemColors itemColors = new ItemColors();
    private boolean shiftDown;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** The local player joins a server level; its connection carries payloads to the returned ServerPlayer. */
    public ServerPlayer joinLevel(ServerLevel level, GameType gameType) {
        ServerPlayer serverPlayer = new ServerPlayer(level, gameType);
        player = new LocalPlayer(level, gameType);
        connection = new ClientPacketListener(serverPlayer);
        return serverPlayer;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    public void setScreen(Screen newScreen) {
        if (screen != null) {
            screen.removed();
        }
        screen = newScreen;
        if (newScreen != null) {
            newScreen.init(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }

    public BlockColors getBlockColors() {
        return blockColors;
    }

    public ItemColors getItemColors() {
        return itemColors;
    }

    /** Whether a shift key is held. */
    public boolean isShiftDown() {
        return shiftDown;
    }

    public void setShiftDown(boolean shiftDown) {
        this.shiftDown = shiftDown;
    }
}
