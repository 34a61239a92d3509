// Stand-in for Ponder's PonderIndex: keeps the plugins and registers their storyboards per component.
package net.createmod.ponder.foundation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper.StoryBoardEntry;
import net.minecraft.resources.ResourceLocation;

public final class PonderIndex {
    private static final List<PonderPlugin> PLUGINS = new ArrayList<>();
    private static final Map<ResourceLocation, List<StoryBoardEntry>> STORY_BOARDS = new LinkedHashMap<>();

    public static void addPlugin(PonderPlugin plugin) {
        PLUGINS.add(plugin);
    }

    /** The client's registration: every plugin registers its scenes. */
    public static void registerAll() {
        STORY_BOARDS.clear();
        for (PonderPlugin plugin : PLUGINS) {
            plugin.registerScenes(new PonderSceneRegistrationHelper<>(plugin.getModId(), STORY_BOARDS));
        }
    }

    public static List<StoryBoardEntry> getStoryBoards(ResourceLocation component) {
        return STORY_BOARDS.getOrDefault(component, List.of());
    }

    private PonderIndex() {
    }
}
