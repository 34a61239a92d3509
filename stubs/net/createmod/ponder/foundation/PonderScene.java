// Stand-in for Ponder's scene player: runs a storyboard on a scene level with a stone base plate and resolves its
// texts, keyed <modid>.ponder.<scene id>.header and .text_<n>, through the lang files.
package net.createmod.ponder.foundation;

import java.util.ArrayList;
import java.util.List;

import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper.StoryBoardEntry;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class PonderScene {
    private static final int DEFAULT_BASE_PLATE = 5;

    private final String namespace;
    private final PonderLevel level = new PonderLevel();
    private final List<String> defaultTexts = new ArrayList<>();
    private final List<String> recorded = new ArrayList<>();
    private String sceneId;
    private String defaultTitle;
    private int basePlateSize = DEFAULT_BASE_PLATE;
    private int ticks;

    private PonderScene(String namespace) {
        this.namespace = namespace;
        for (int x = 0; x < DEFAULT_BASE_PLATE; x++) {
            for (int z = 0; z < DEFAULT_BASE_PLATE; z++) {
                level.setBlock(new BlockPos(x, 0, z), Blocks.STONE.defaultBlockState(), Block.UPDATE_CLIENTS);
            }
        }
    }

    public static PonderScene play(StoryBoardEntry entry) {
        PonderScene scene = new PonderScene(entry.namespace());
        entry.board().program(new SceneBuilder(scene), new SceneBuildingUtil(scene));
        return scene;
    }

    public void setTitle(String sceneId, String defaultTitle) {
        this.sceneId = sceneId;
        this.defaultTitle = defaultTitle;
    }

    public void setBasePlateSize(int size) {
        basePlateSize = size;
    }

    public void addTicks(int idle) {
        ticks += idle;
    }

    public void addText(String defaultText) {
        defaultTexts.add(defaultText);
    }

    public void record(String event) {
        recorded.add(event);
    }

    public PonderLevel getLevel() {
        return level;
    }

    public int getBasePlateSize() {
        return basePlateSize;
    }

    public int getTicks() {
        return ticks;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getDefaultTitle() {
        return defaultTitle;
    }

    public List<String> getDefaultTexts() {
        return List.copyOf(defaultTexts);
    }

    public List<String> getRecorded() {
        return List.copyOf(recorded);
    }

    /** The header as the lang files give it. */
    public String getTitle() {
        return Component.translatable(namespace + ".ponder." + sceneId + ".header").getString();
    }

    /** Each text in the order shown, as the lang files give it. */
    public List<String> getTexts() {
        List<String> texts = new ArrayList<>();
        for (int index = 1; index <= defaultTexts.size(); index++) {
            texts.add(Component.translatable(namespace + ".ponder." + sceneId + ".text_" + index).getString());
        }
        return texts;
    }
}
