// Stand-in for Ponder's SceneBuildingUtil: selections and vectors within a scene's base plate.
package net.createmod.ponder.api.scene;

import java.util.LinkedHashSet;
import java.util.Set;

import net.createmod.ponder.foundation.PonderScene;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

public class SceneBuildingUtil {
    private final PonderScene scene;

    public SceneBuildingUtil(PonderScene scene) {
        this.scene = scene;
    }

    public SelectionUtil select() {
        return new SelectionUtil();
    }

    public VectorUtil vector() {
        return new VectorUtil();
    }

    public final class SelectionUtil {
        public Selection position(BlockPos pos) {
            return new Selection(Set.of(pos));
        }

        public Selection fromTo(BlockPos from, BlockPos to) {
            Set<BlockPos> positions = new LinkedHashSet<>();
            for (int x = Math.min(from.getX(), to.getX()); x <= Math.max(from.getX(), to.getX()); x++) {
                for (int y = Math.min(from.getY(), to.getY()); y <= Math.max(from.getY(), to.getY()); y++) {
                    for (int z = Math.min(from.getZ(), to.getZ()); z <= Math.max(from.getZ(), to.getZ()); z++) {
                        positions.add(new BlockPos(x, y, z));
                    }
                }
            }
            return new Selection(positions);
        }

        public Selection layer(int y) {
            int last = scene.getBasePlateSize() - 1;
            return fromTo(new BlockPos(0, y, 0), new BlockPos(last, y, last));
        }
    }

    public static final class VectorUtil {
        public Vec3 centerOf(BlockPos pos) {
            return Vec3.atCenterOf(pos);
        }

        public Vec3 blockSurface(BlockPos pos, Direction face) {
            return centerOf(pos).add(face.getStepX() * 0.5, face.getStepY() * 0.5, face.getStepZ() * 0.5);
        }
    }
}
