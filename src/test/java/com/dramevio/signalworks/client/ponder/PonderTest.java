/*
 * Loads the mod on the client side. For each of the seven items it looks up the Ponder storyboards
 * and checks there is exactly one, and that items sharing a scene id share the same entry. It then
 * plays each storyboard and checks the scene id, a positive length, at least one text, and that
 * the shown title and texts equal the scene's defaults. It then inspects the level of the played
 * strength randomizer scene for its randomizer and nixie tube.
 */
package com.dramevio.signalworks.client.ponder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dramevio.signalworks.block.behaviour.SignalConfigBehaviour;
import com.dramevio.signalworks.block.entity.StrengthRandomizerBlockEntity;
import com.dramevio.signalworks.registry.ModBlocks;
import com.simibubi.create.content.redstone.nixieTube.NixieTubeBlockEntity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.createmod.catnip.data.Couple;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper.StoryBoardEntry;
import net.createmod.ponder.foundation.PonderIndex;
import net.createmod.ponder.foundation.PonderScene;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLLoader;
import org.junit.jupiter.api.Test;

class PonderTest {
    @Test
    void everyItemHasItsSceneWhichPlaysWithItsTextsFromTheLangFile() throws Exception {
        FMLLoader.load(Dist.CLIENT);
        // Insertion order fixes the iteration, so the first item of each pair records the
        // storyboard and the second is compared with it.
        Map<String, String> sceneOf = new LinkedHashMap<>();
        sceneOf.put("andesite_pulser", "pulser");
        sceneOf.put("brass_pulser", "pulser");
        sceneOf.put("andesite_router", "router");
        sceneOf.put("brass_router", "router");
        sceneOf.put("andesite_strength_randomizer", "strength_randomizer");
        sceneOf.put("brass_strength_randomizer", "strength_randomizer");
        sceneOf.put("brass_oscillator", "oscillator");

        Map<String, StoryBoardEntry> boardOf = new LinkedHashMap<>();
        Map<String, PonderScene> played = new LinkedHashMap<>();
        sceneOf.forEach((item, sceneId) -> {
            List<StoryBoardEntry> boards = PonderIndex.getStoryBoards(ResourceLocation.fromNamespaceAndPath("signalworks", item));
            assertEquals(1, boards.size(), item);
            // putIfAbsent keeps the first item's storyboard for each scene id, and assertSame
            // requires the second item to use that same entry.
            boardOf.putIfAbsent(sceneId, boards.get(0));
            assertSame(boardOf.get(sceneId), boards.get(0), item);
            PonderScene scene = PonderScene.play(boards.get(0));
            assertEquals(sceneId, scene.getSceneId());
            assertTrue(scene.getTicks() > 0 && !scene.getDefaultTexts().isEmpty());
            // The shown title and texts must match the scene's default title and texts.
            assertEquals(scene.getDefaultTitle(), scene.getTitle());
            assertEquals(scene.getDefaultTexts(), scene.getTexts());
            played.put(sceneId, scene);
        });

        // The played scene keeps its level, so the blocks it placed can be inspected after
        // playback.
        var level = played.get("strength_randomizer").getLevel();
        var randomizer = assertInstanceOf(StrengthRandomizerBlockEntity.class, level.getBlockEntity(new BlockPos(2, 1, 2)));
        assertTrue(randomizer.getBlockState().is(ModBlocks.BRASS_STRENGTH_RANDOMIZER));
        // The scene's brass randomizer holds a range of 0 to 10.
        assertEquals(List.of(0, 10), randomizer.getBehaviour(SignalConfigBehaviour.TYPE).getValues());
        var nixie = assertInstanceOf(NixieTubeBlockEntity.class, level.getBlockEntity(new BlockPos(0, 1, 2)));
        // Both lines of the nixie tube show "0".
        assertEquals(Couple.create("0", "0"), nixie.getDisplayedStrings());
    }
}
