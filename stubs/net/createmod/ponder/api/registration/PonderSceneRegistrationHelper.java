// Stand-in for Ponder's PonderSceneRegistrationHelper: records each storyboard for each component id.
package net.createmod.ponder.api.registration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.createmod.ponder.api.scene.PonderStoryBoard;
import net.minecraft.resources.ResourceLocation;

public class PonderSceneRegistrationHelper<T> {
    private final String namespace;
    private final Map<T, List<StoryBoardEntry>> storyBoards;

    public PonderSceneRegistrationHelper(String namespace, Map<T, List<StoryBoardEntry>> storyBoards) {
        this.namespace = namespace;
        this.storyBoards = storyBoards;
    }

    @SafeVarargs
    public final MultiSceneBuilder forComponents(T... components) {
        return new MultiSceneBuilder(List.of(components));
    }

    public record StoryBoardEntry(String namespace, ResourceLocation schematic, PonderStoryBoard board) {
    }

    public final class MultiSceneBuilder {
        private final List<T> components;

        private MultiSceneBuilder(List<T> components) {
            this.components = components;
        }

        public MultiSceneBuilder addStoryBoard(ResourceLocation schematic, PonderStoryBoard board) {
            StoryBoardEntry entry = new StoryBoardEntry(namespace, schematic, board);
            components.forEach(component -> storyBoards.computeIfAbsent(component, key -> new ArrayList<>()).add(entry));
            return this;
        }
    }
}
