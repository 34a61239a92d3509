/*
 * Client screen that edits the settings of one SignalConfigBehaviour, drawing one row per setting
 * with a label, a value bar and a cursor, and a scroll input laid over each bar. The window grows
 * by one row per setting, and its faceplate is assembled by copying and tiling slices of Create's
 * threshold-switch texture. Clicking or dragging on a bar maps the mouse x position to a value;
 * every change is passed through behaviour.normalizeValues and written back into all inputs, so
 * linked settings stay consistent. When the screen is removed, the current values are sent once to
 * the server in a SignalConfigPacket.
 */
package com.dramevio.signalworks.client;

import com.simibubi.create.foundation.gui.AllGuiTextures;
import com.simibubi.create.foundation.gui.AllIcons;
import com.simibubi.create.foundation.gui.widget.IconButton;
import com.simibubi.create.foundation.gui.widget.ScrollInput;
import com.dramevio.signalworks.block.behaviour.SignalConfigBehaviour;
import com.dramevio.signalworks.network.SignalConfigPacket;

import java.util.ArrayList;
import java.util.List;

import net.createmod.catnip.gui.AbstractSimiScreen;
import net.createmod.catnip.gui.UIRenderHelper;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Renders an extensible scrolling-setting screen for signal block-entity settings.
 */
@OnlyIn(Dist.CLIENT)
public class SignalConfigScreen extends AbstractSimiScreen {
    private static final int WINDOW_WIDTH = 290;
    /**
     * Total height is 55 plus 24 per setting; two settings give 103.
     */
    private static final int WINDOW_BASE_HEIGHT = 55;
    private static final int ROW_HEIGHT = 24;
    private static final int ROW_VISUAL_HEIGHT = 22;
    private static final int FOOTER_HEIGHT = 30;
    private static final int ROW_X_OFFSET = 7;
    private static final int ROW_WIDTH = 271;
    private static final int LABEL_X_OFFSET = ROW_X_OFFSET;
    private static final int LABEL_WIDTH = 106;
    /**
     * Relative to the row's left edge: 7 + 106 + 14 = 127, so the bar starts 134 pixels right of
     * guiLeft.
     */
    private static final int BAR_X_OFFSET = LABEL_X_OFFSET + LABEL_WIDTH + 14;
    private static final int BAR_WIDTH = 134;
    private static final int BAR_ENDPOINT_INSET = 3;
    /**
     * A value's position runs from 3 pixels into the bar (minimum) to 130 pixels in (maximum),
     * inside the 134-pixel bar width.
     */
    private static final int BAR_ENDPOINT_SPAN = 127;
    private static final int TITLE_SHADOW_COLOR = 0xFF592424;
    private static final int ROW_BORDER_COLOR = 0xFF301E0E;
    private static final int ROW_EDGE_COLOR = 0xFF373737;
    private static final int ROW_COLOR = 0xFF8B8B8B;
    private static final int ROW_HIGHLIGHT_COLOR = 0xFFA3A3A3;
    private static final int ROW_SHADOW_COLOR = 0xFF555555;
    private static final int CHROME_LEFT_WIDTH = 120;
    private static final int CHROME_MIDDLE_U = 44;
    private static final int CHROME_MIDDLE_WIDTH = 76;
    /**
     * Evaluates to 143, the texture x where the right-hand chrome piece starts.
     */
    private static final int CHROME_RIGHT_U = CHROME_MIDDLE_U + CHROME_MIDDLE_WIDTH + 23;
    private static final int CHROME_RIGHT_WIDTH = 39;
    private static final int BODY_LEFT_WIDTH = 3;
    private static final int BODY_TILE_U = 44;
    private static final int BODY_TILE_V = 16;
    private static final int BODY_TILE_WIDTH = 76;
    private static final int BODY_TILE_HEIGHT = 56;
    private static final int BODY_RIGHT_U = 128 + 43;
    /**
     * Window x offset of the 3-pixel right border strip of the body.
     */
    private static final int BODY_RIGHT_X = 279;

    private final SignalConfigBehaviour behaviour;
    private final List<SignalValueScrollInput> inputs = new ArrayList<>();
    /**
     * Index into inputs of the bar being dragged, or -1 when none is.
     */
    private int draggingInput = -1;
    /**
     * Keeps removed() from sending the values a second time.
     */
    private boolean sent;

    /** Creates the screen for one configuration behaviour. */
    public SignalConfigScreen(SignalConfigBehaviour behaviour) {
        super(behaviour.getTitle());
        this.behaviour = behaviour;
    }

    /** Creates one scroll input over the value bar of each setting row. */
    @Override
    protected void init() {
        // Set before super.init() so the window layout uses the height for this number of
        // settings.
        setWindowSize(WINDOW_WIDTH, WINDOW_BASE_HEIGHT + behaviour.getSettings().size() * ROW_HEIGHT);
        super.init();
        // The first init reads the behaviour's stored values; a later init, such as after a window
        // resize, keeps the widgets' current values so edits not yet sent survive the rebuild.
        List<Integer> values = inputs.isEmpty() ? behaviour.getValues() : currentValues();
        inputs.clear();
        // Inputs are rebuilt here, so an old drag index would point at a discarded widget.
        draggingInput = -1;
        List<SignalConfigBehaviour.SignalSetting> settings = behaviour.getSettings();
        int valueBarX = valueBarX();

        for (int index = 0; index < settings.size(); index++) {
            SignalConfigBehaviour.SignalSetting setting = settings.get(index);
            // Effectively final copy for the callback lambda below.
            int settingIndex = index;
            boolean accelerated = setting.usesAcceleratedScrolling();
            int rowY = rowY(index);
            // Covers the bar area of the row, from 2 pixels below the row top, 18 pixels high.
            SignalValueScrollInput input = new SignalValueScrollInput(valueBarX, rowY + 2, BAR_WIDTH, 18);
            // ScrollInput treats the upper bound as exclusive, so the +1 makes the setting's
            // maximum reachable; accelerated settings move 10 per step with shift held.
            input.withRange(setting.getMinimum(), setting.getMaximum() + 1)
                .withShiftStep(accelerated ? 10 : 1)
                .titled(setting.getLabel().copy())
                .calling(value -> settingChanged(settingIndex))
                .setState(values.get(index));
            inputs.add(input);
            addRenderableWidget(input);
        }

        // Placed at the bottom right; closing the screen ends in removed(), which sends the
        // values.
        IconButton confirm = new IconButton(guiLeft + WINDOW_WIDTH - 33, guiTop + windowHeight - 24,
            AllIcons.I_CONFIRM);
        confirm.setToolTip(CommonComponents.GUI_DONE);
        confirm.withCallback(this::onClose);
        addRenderableWidget(confirm);
    }

    /** Computes the screen-space value-bar origin used by scroll inputs and custom rendering. */
    private int valueBarX() {
        return guiLeft + ROW_X_OFFSET + BAR_X_OFFSET;
    }

    /** Computes the top coordinate of a zero-based signal setting row. */
    private int rowY(int index) {
        // Rows start 21 pixels below the window top, 24 pixels apart; row 1 starts at guiTop + 45.
        return guiTop + 21 + index * ROW_HEIGHT;
    }

    /** Re-normalizes linked settings, such as minimum and maximum strengths, after a control changes. */
    private void settingChanged(int changedIndex) {
        if (changedIndex < 0 || changedIndex >= inputs.size())
            return;

        // Passes the index of the changed setting to normalizeValues, then writes the result into
        // every input so any value it adjusts shows at once.
        List<Integer> normalizedValues = behaviour.normalizeValues(currentValues(), changedIndex);
        for (int index = 0; index < inputs.size(); index++)
            inputs.get(index).setState(normalizedValues.get(index));
    }

    /** Draws the stretchable faceplate, all setting rows, and value cursors. */
    @Override
    protected void renderWindow(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        // Chrome is drawn first so the title and rows sit on top of it.
        renderThresholdChrome(graphics);
        graphics.drawString(font, title, guiLeft + WINDOW_WIDTH / 2 - font.width(title) / 2, guiTop + 4,
            TITLE_SHADOW_COLOR, false);

        List<SignalConfigBehaviour.SignalSetting> settings = behaviour.getSettings();
        for (int index = 0; index < settings.size(); index++)
            renderSettingRow(graphics, settings.get(index), inputs.get(index), index);
    }

    /** Draws Create's threshold faceplate, tiling its middle sections to fill the window. */
    private void renderThresholdChrome(GuiGraphics graphics) {
        int left = guiLeft;
        int top = guiTop;
        int footerTop = top + windowHeight - FOOTER_HEIGHT;

        // Top band from texture rows 0 to 14, a one-pixel line from row 15, the body filling down
        // to one pixel above the footer, a one-pixel line from row 72, then the footer from row
        // 73. With two settings the window is 103 tall, footerTop is top + 73, and the body height
        // is 73 - 17 = 56, exactly one tile.
        renderThresholdHorizontalSlice(graphics, left, top, 0, 15);
        renderThresholdHorizontalSlice(graphics, left, top + 15, 15, 1);
        tileThresholdBody(graphics, left, top + 16, footerTop - top - 17);
        renderThresholdHorizontalSlice(graphics, left, footerTop - 1, 72, 1);
        renderThresholdFooter(graphics, left, footerTop);
    }

    private void renderThresholdHorizontalSlice(GuiGraphics graphics, int x, int y, int sourceY, int height) {
        // rightX is 290 - 39 = 251: the first 120 pixels are copied directly, 120 to 251 is filled
        // with 76-wide middle tiles (one full, one cropped to 55), and the last 39 pixels come
        // from texture x 143.
        int rightX = WINDOW_WIDTH - CHROME_RIGHT_WIDTH;
        graphics.blit(AllGuiTextures.THRESHOLD_SWITCH.getLocation(), x, y, 0, sourceY, CHROME_LEFT_WIDTH, height);
        tileThresholdSection(graphics, x + CHROME_LEFT_WIDTH, y, rightX - CHROME_LEFT_WIDTH, height,
            CHROME_MIDDLE_U, sourceY, CHROME_MIDDLE_WIDTH);
        graphics.blit(AllGuiTextures.THRESHOLD_SWITCH.getLocation(), x + rightX, y, CHROME_RIGHT_U, sourceY,
            CHROME_RIGHT_WIDTH, height);
    }

    private void tileThresholdBody(GuiGraphics graphics, int x, int y, int height) {
        // Repeats the body texture downward in 56-pixel tiles, cropping the last one to the
        // remaining height.
        for (int yOffset = 0; yOffset < height; yOffset += BODY_TILE_HEIGHT) {
            int tileHeight = Math.min(BODY_TILE_HEIGHT, height - yOffset);
            graphics.blit(AllGuiTextures.THRESHOLD_SWITCH.getLocation(), x, y + yOffset, 0, BODY_TILE_V,
                BODY_LEFT_WIDTH, tileHeight);
            tileThresholdSection(graphics, x + BODY_LEFT_WIDTH, y + yOffset,
                BODY_RIGHT_X - BODY_LEFT_WIDTH, tileHeight,
                BODY_TILE_U, BODY_TILE_V, BODY_TILE_WIDTH);
            graphics.blit(AllGuiTextures.THRESHOLD_SWITCH.getLocation(), x + BODY_RIGHT_X, y + yOffset,
                BODY_RIGHT_U, BODY_TILE_V, 3, tileHeight);
        }
    }

    private void renderThresholdFooter(GuiGraphics graphics, int x, int y) {
        int rightX = WINDOW_WIDTH - CHROME_RIGHT_WIDTH;
        // The footer uses the 3-pixel body edge on the left instead of the 120-pixel left piece,
        // and tiles the middle from there to rightX.
        graphics.blit(AllGuiTextures.THRESHOLD_SWITCH.getLocation(), x, y, 0, 73, BODY_LEFT_WIDTH, FOOTER_HEIGHT);
        tileThresholdSection(graphics, x + BODY_LEFT_WIDTH, y, rightX - BODY_LEFT_WIDTH, FOOTER_HEIGHT,
            CHROME_MIDDLE_U, 73, CHROME_MIDDLE_WIDTH);
        graphics.blit(AllGuiTextures.THRESHOLD_SWITCH.getLocation(), x + rightX, y, CHROME_RIGHT_U, 73,
            CHROME_RIGHT_WIDTH, FOOTER_HEIGHT);
    }

    private void tileThresholdSection(GuiGraphics graphics, int x, int y, int width, int height, int sourceX,
            int sourceY, int tileWidth) {
        for (int xOffset = 0; xOffset < width; xOffset += tileWidth) {
            // The final tile is cropped to whatever width remains.
            int renderedWidth = Math.min(tileWidth, width - xOffset);
            graphics.blit(AllGuiTextures.THRESHOLD_SWITCH.getLocation(), x + xOffset, y, sourceX, sourceY,
                renderedWidth, height);
        }
    }

    /** Renders a setting row's label, recessed bar, milestone ticks, and value cursor. */
    private void renderSettingRow(GuiGraphics graphics, SignalConfigBehaviour.SignalSetting setting,
            SignalValueScrollInput input, int index) {
        int rowX = guiLeft + ROW_X_OFFSET;
        int rowY = rowY(index);
        int labelX = rowX + LABEL_X_OFFSET;
        int barX = valueBarX();
        // The bar background is 10 pixels tall from baseY, and the brass frame around it starts 3
        // pixels higher and is 16 tall.
        int baseY = rowY + 6;

        renderThresholdRow(graphics, rowX, rowY);
        // Drawn white with shadow and trimmed to 106 pixels so it stays left of the bar.
        graphics.drawString(font, fitText(setting.getLabel(), LABEL_WIDTH), labelX, rowY + 7, 0xFFFFFFFF, true);
        renderBrassFrame(graphics, barX - 4, baseY - 3, BAR_WIDTH + 8, 16);
        UIRenderHelper.drawStretched(graphics, barX - 1, baseY, BAR_WIDTH + 2, 10, 0, AllGuiTextures.VALUE_SETTINGS_BAR_BG);
        // Bar tiles advance by their width minus one, overlapping by a pixel, and the last tile is
        // cropped so the fill ends at BAR_WIDTH.
        for (int width = 0; width < BAR_WIDTH; width += AllGuiTextures.VALUE_SETTINGS_BAR.getWidth() - 1) {
            UIRenderHelper.drawCropped(graphics, barX + width, baseY + 1,
                Math.min(AllGuiTextures.VALUE_SETTINGS_BAR.getWidth() - 1, BAR_WIDTH - width), 8, 0,
                AllGuiTextures.VALUE_SETTINGS_BAR);
        }

        renderMilestones(graphics, setting, barX, baseY);
        renderCursor(graphics, setting, input, barX, baseY);
    }

    /** Paints the outer, middle, and inner plates of Create's bordered setting row. */
    private void renderThresholdRow(GuiGraphics graphics, int x, int y) {
        // Nested fills give a border, an edge and the face inset by 2; the next lines add a
        // one-pixel highlight along the top and shadow along the bottom and right.
        graphics.fill(x, y, x + ROW_WIDTH, y + ROW_VISUAL_HEIGHT, ROW_BORDER_COLOR);
        graphics.fill(x + 1, y + 1, x + ROW_WIDTH - 1, y + ROW_VISUAL_HEIGHT - 1, ROW_EDGE_COLOR);
        graphics.fill(x + 2, y + 2, x + ROW_WIDTH - 2, y + ROW_VISUAL_HEIGHT - 2, ROW_COLOR);
        graphics.fill(x + 3, y + 3, x + ROW_WIDTH - 3, y + 4, ROW_HIGHLIGHT_COLOR);
        graphics.fill(x + 2, y + ROW_VISUAL_HEIGHT - 3, x + ROW_WIDTH - 2, y + ROW_VISUAL_HEIGHT - 2, ROW_SHADOW_COLOR);
        graphics.fill(x + ROW_WIDTH - 3, y + 3, x + ROW_WIDTH - 2, y + ROW_VISUAL_HEIGHT - 3, ROW_SHADOW_COLOR);
    }

    /** Trims long setting labels before they can enter the value-bar column. */
    private Component fitText(Component text, int maximumWidth) {
        String value = text.getString();
        // A label that fits keeps its original component and style; a trimmed one becomes plain
        // literal text.
        if (font.width(value) <= maximumWidth)
            return text;

        String ellipsis = "...";
        // The text is cut short enough to leave room for the ellipsis, so the result stays within
        // maximumWidth.
        return Component.literal(font.plainSubstrByWidth(value, maximumWidth - font.width(ellipsis)) + ellipsis);
    }

    /** Draws milestone ticks at several readable fractions of the setting range. */
    private void renderMilestones(GuiGraphics graphics, SignalConfigBehaviour.SignalSetting setting, int barX, int baseY) {
        int range = setting.getMaximum() - setting.getMinimum();
        // Accelerated settings get ticks at the minimum, every multiple of 10 in range, and the
        // maximum when it is not a multiple of 10; minimum 0 and maximum 25 give 0, 10, 20, 25.
        if (setting.usesAcceleratedScrolling()) {
            renderMilestone(graphics, setting, setting.getMinimum(), barX, baseY);
            int firstMultiple = Mth.ceil(setting.getMinimum() / 10.0F) * 10;
            for (int value = firstMultiple; value <= setting.getMaximum(); value += 10) {
                // A minimum that is itself a multiple of 10 was already drawn above.
                if (value != setting.getMinimum())
                    renderMilestone(graphics, setting, value, barX, baseY);
            }

            if (setting.getMaximum() % 10 != 0)
                renderMilestone(graphics, setting, setting.getMaximum(), barX, baseY);
            return;
        }

        // Other settings get ticks about a third of the range apart: range 15 gives interval 5 and
        // ticks 0, 5, 10, 15; minimum 1 and maximum 15 give interval 5, ticks 1, 6, 11, and an
        // extra tick at 15 since 14 % 5 is not 0. A zero range gives interval 1 and a single tick.
        int interval = Math.max(1, Mth.ceil(range / 3.0F));

        for (int value = setting.getMinimum(); value <= setting.getMaximum(); value += interval)
            renderMilestone(graphics, setting, value, barX, baseY);
        if (range % interval != 0)
            renderMilestone(graphics, setting, setting.getMaximum(), barX, baseY);
    }

    /** Draws a setting milestone at the horizontal position represented by its value. */
    private void renderMilestone(GuiGraphics graphics, SignalConfigBehaviour.SignalSetting setting, int value,
            int barX, int baseY) {
        int range = setting.getMaximum() - setting.getMinimum();
        // A zero range pins the tick to the left end instead of dividing by zero.
        float progress = range == 0 ? 0.0F : (float) (value - setting.getMinimum()) / range;
        // Example: value 5 on a 0 to 15 range gives progress 0.333, round(42.33) = 42, so the tick
        // centres at barX + 45.
        int centerX = barX + BAR_ENDPOINT_INSET + Math.round(progress * BAR_ENDPOINT_SPAN);
        AllGuiTextures.VALUE_SETTINGS_MILESTONE.render(graphics,
            centerX - AllGuiTextures.VALUE_SETTINGS_MILESTONE.getWidth() / 2, baseY + 1);
    }

    /** Draws Create's value cursor centered on the current setting value. */
    private void renderCursor(GuiGraphics graphics, SignalConfigBehaviour.SignalSetting setting,
            SignalValueScrollInput input, int barX, int baseY) {
        int range = setting.getMaximum() - setting.getMinimum();
        float progress = range == 0 ? 0.0F : (float) (input.getState() - setting.getMinimum()) / range;
        int centerX = barX + BAR_ENDPOINT_INSET + Math.round(progress * BAR_ENDPOINT_SPAN);
        String valueText = Integer.toString(input.getState());
        // Text width is rounded down to an even number and 3 is added; width 11 gives a 13-pixel
        // middle, and the caps are drawn 3 pixels to the left and directly after it.
        int cursorWidth = font.width(valueText) / 2 * 2 + 3;
        int cursorX = centerX - cursorWidth / 2;
        int cursorY = baseY - 2;
        AllGuiTextures.VALUE_SETTINGS_CURSOR_LEFT.render(graphics, cursorX - 3, cursorY);
        UIRenderHelper.drawCropped(graphics, cursorX, cursorY, cursorWidth, 14, 0, AllGuiTextures.VALUE_SETTINGS_CURSOR);
        AllGuiTextures.VALUE_SETTINGS_CURSOR_RIGHT.render(graphics, cursorX + cursorWidth, cursorY);
        graphics.drawString(font, valueText, cursorX + 2, cursorY + 3, 0xFF442000, false);
    }

    /** Draws Create's value-bar brass border from corner, edge, and interior frame tiles. */
    private void renderBrassFrame(GuiGraphics graphics, int x, int y, int width, int height) {
        AllGuiTextures.BRASS_FRAME_TL.render(graphics, x, y);
        AllGuiTextures.BRASS_FRAME_TR.render(graphics, x + width - 4, y);
        AllGuiTextures.BRASS_FRAME_BL.render(graphics, x, y + height - 4);
        AllGuiTextures.BRASS_FRAME_BR.render(graphics, x + width - 4, y + height - 4);

        // Edge strips are drawn only when the size exceeds the two 4-pixel corners.
        if (height > 8) {
            UIRenderHelper.drawStretched(graphics, x, y + 4, 3, height - 8, 0, AllGuiTextures.BRASS_FRAME_LEFT);
            UIRenderHelper.drawStretched(graphics, x + width - 3, y + 4, 3, height - 8, 0, AllGuiTextures.BRASS_FRAME_RIGHT);
        }

        if (width > 8) {
            UIRenderHelper.drawCropped(graphics, x + 4, y, width - 8, 3, 0, AllGuiTextures.BRASS_FRAME_TOP);
            UIRenderHelper.drawCropped(graphics, x + 4, y + height - 3, width - 8, 3, 0,
                AllGuiTextures.BRASS_FRAME_BOTTOM);
        }
    }

    /** Starts dragging the hovered value input from its current mouse position. */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // A left click on any bar starts a drag and jumps the value to the pointer at once; other
        // clicks, such as on the confirm button, go to the default handling.
        if (button == 0) {
            for (int index = 0; index < inputs.size(); index++) {
                if (inputs.get(index)
                    .isMouseOver(mouseX, mouseY)) {
                    draggingInput = index;
                    updateFromMouse(index, mouseX);
                    return true;
                }
            }
        }

        return super.mouseClicked(mouseX, mouseY, button);
    }

    /** Continues updating the dragged setting from the same horizontal mouse field. */
    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Only the x position is used and it is clamped, so dragging keeps working after the
        // pointer leaves the bar.
        if (button == 0 && draggingInput >= 0) {
            updateFromMouse(draggingInput, mouseX);
            return true;
        }

        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    /** Stops dragging when the primary button is released. */
    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        if (button == 0 && draggingInput >= 0) {
            draggingInput = -1;
            return true;
        }

        return super.mouseReleased(mouseX, mouseY, button);
    }

    /**
     * Maps a horizontal mouse coordinate inside the value bar to a setting value.
     */
    private void updateFromMouse(int inputIndex, double mouseX) {
        SignalValueScrollInput input = inputs.get(inputIndex);
        SignalConfigBehaviour.SignalSetting setting = behaviour.getSettings().get(inputIndex);
        // Example: a pointer 3 + 63.5 pixels right of the input's x gives progress 0.5, which on a
        // 0 to 15 range rounds 7.5 to 8.
        double progress = Mth.clamp((mouseX - input.getX() - BAR_ENDPOINT_INSET) / BAR_ENDPOINT_SPAN, 0.0D, 1.0D);
        int value = setting.getMinimum() + (int) Math.round(progress * (setting.getMaximum() - setting.getMinimum()));
        // Skipping an unchanged value means the change callback, and with it normalization, runs
        // only on a real change.
        if (value == input.getState())
            return;

        input.setState(value);
        // setState alone does not notify; onChanged runs the callback set with calling(), which
        // leads to settingChanged.
        input.onChanged();
    }

    /** Draws a translucent gradient overlay instead of the default background. */
    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Darkens the world behind the window, shading from lighter at the top to darker at the
        // bottom.
        graphics.fillGradient(0, 0, width, height, 0x80101010, 0xB0101010);
    }

    /** Sends current values once when the screen is closed. */
    @Override
    public void removed() {
        // Nothing is sent without a server connection; otherwise the values are sent once, whether
        // or not they changed.
        if (!sent && minecraft.getConnection() != null) {
            sent = true;
            PacketDistributor.sendToServer(new SignalConfigPacket(behaviour.getPos(), currentValues()));
        }

        super.removed();
    }

    /** Returns the current value of every widget in behaviour order. */
    private List<Integer> currentValues() {
        // The order matches behaviour.getSettings(), since init builds one input per setting in
        // that order.
        return inputs.stream().map(ScrollInput::getState).toList();
    }

    /** Keeps the game running while the configuration screen is open. */
    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
