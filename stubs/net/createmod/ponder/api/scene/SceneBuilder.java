// Stand-in for Ponder's SceneBuilder: applies world instructions to the scene level at once, counts idle ticks,
// keys texts as Ponder does and records sections, outlines, controls and effects.
package net.createmod.ponder.api.scene;

import java.util.function.Consumer;
import java.util.function.UnaryOperator;

import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.foundation.PonderScene;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class SceneBuilder {
    private final PonderScene scene;

    public SceneBuilder(PonderScene scene) {
        this.scene = scene;
    }

    public void title(String sceneId, String title) {
        scene.setTitle(sceneId, title);
    }

    public void configureBasePlate(int xOffset, int zOffset, int size) {
        // The x and z offsets are ignored here, whereas Ponder shifts the base plate by them.
        scene.setBasePlateSize(size);
    }

    public void idle(int ticks) {
        scene.addTicks(ticks);
    }

    public WorldInstructions world() {
        return new WorldInstructions();
    }

    public OverlayInstructions overlay() {
        return new OverlayInstructions();
    }

    public EffectInstructions effects() {
        return new EffectInstructions();
    }

    public final class WorldInstructions {
        public void setBlock(BlockPos pos, BlockState state, boolean spawnParticles) {
            // spawnParticles is ignored here, so no block-change particles appear, which Ponder
            // shows when it is true.
            scene.getLevel().setBlock(pos, state, Block.UPDATE_CLIENTS);
        }

        public void setBlocks(Selection selection, BlockState state, boolean spawnParticles) {
            selection.positions().forEach(pos -> setBlock(pos, state, spawnParticles));
        }

        public void modifyBlock(BlockPos pos, UnaryOperator<BlockState> change, boolean spawnParticles) {
            setBlock(pos, change.apply(scene.getLevel().getBlockState(pos)), spawnParticles);
        }

        public <T extends BlockEntity> void modifyBlockEntity(BlockPos pos, Class<T> type, Consumer<T> change) {
            BlockEntity blockEntity = scene.getLevel().getBlockEntity(pos);
            if (type.isInstance(blockEntity)) {
                change.accept(type.cast(blockEntity));
            }
        }

        public <T extends BlockEntity> void modifyBlockEntityNBT(Selection selection, Class<T> type,
                Consumer<CompoundTag> change) {
            for (BlockPos pos : selection.positions()) {
                BlockEntity blockEntity = scene.getLevel().getBlockEntity(pos);
                if (type.isInstance(blockEntity)) {
                    CompoundTag data = blockEntity.saveWithFullMetadata(scene.getLevel().registryAccess());
                    change.accept(data);
                    blockEntity.loadWithComponents(data, scene.getLevel().registryAccess());
                }
            }
        }

        public void showSection(Selection selection, Direction fadeInDirection) {
            // Nothing is revealed here and only the number of positions is recorded, where Ponder
            // fades the section into view.
            scene.record("showSection " + selection.positions().size() + " " + fadeInDirection);
        }

        public void hideSection(Selection selection, Direction fadeOutDirection) {
            scene.record("hideSection " + selection.positions().size() + " " + fadeOutDirection);
        }
    }

    public final class OverlayInstructions {
        public void showOutline(PonderPalette color, Object slot, Selection selection, int duration) {
            // Only the colour and slot are recorded here and the selection and duration are
            // dropped, where Ponder outlines the selection for that many ticks.
            scene.record("outline " + color + " " + slot);
        }

        public TextElementBuilder showText(int duration) {
            return new TextElementBuilder();
        }

        public InputElementBuilder showControls(Vec3 position, Pointing direction, int duration) {
            return new InputElementBuilder(direction);
        }
    }

    public final class TextElementBuilder {
        public TextElementBuilder text(String defaultText) {
            scene.addText(defaultText);
            return this;
        }

        /**
         * This does nothing here, whereas in Ponder it adds a keyframe to the scene's timeline.
         */
        public TextElementBuilder attachKeyFrame() {
            return this;
        }

        public TextElementBuilder independent(int y) {
            return this;
        }

        public TextElementBuilder pointAt(Vec3 position) {
            return this;
        }

        public TextElementBuilder placeNearTarget() {
            return this;
        }
    }

    public final class InputElementBuilder {
        private final Pointing direction;

        private InputElementBuilder(Pointing direction) {
            this.direction = direction;
        }

        public InputElementBuilder rightClick() {
            scene.record("controls rightClick " + direction);
            return this;
        }
    }

    public final class EffectInstructions {
        public void indicateRedstone(BlockPos pos) {
            scene.record("indicateRedstone " + pos);
        }

        public void indicateSuccess(BlockPos pos) {
            scene.record("indicateSuccess " + pos);
        }
    }
}
