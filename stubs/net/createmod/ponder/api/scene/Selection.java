// Stand-in for Ponder's Selection: a set of block positions.
package net.createmod.ponder.api.scene;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;

public class Selection {
    private final Set<BlockPos> positions;

    public Selection(Set<BlockPos> positions) {
        this.positions = new LinkedHashSet<>(positions);
    }

    public Selection substract(Selection other) {
        Set<BlockPos> remaining = new LinkedHashSet<>(positions);
        remaining.removeAll(other.positions);
        return new Selection(remaining);
    }

    public Set<BlockPos> positions() {
        return Set.copyOf(positions);
    }
}
