// Stand-in for Minecraft's Player: a position, a yaw, a level and a game mode.
package net.minecraft.world.entity.player;

import net.minecraft.core.Direction;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Player {
    private final Level level;
    private GameType gameType;
    private Vec3 position = new Vec3(0, 0, 0);
    private float yRot;

    public Player(Level level, GameType gameType) {
        this.level = level;
        this.gameType = gameType;
    }

    public Level level() {
        return level;
    }

    public void setGameMode(GameType gameType) {
        this.gameType = gameType;
    }

    public boolean isSpectator() {
        return gameType == GameType.SPECTATOR;
    }

    /** Adventure and spectator players may not change blocks. */
    public boolean mayBuild() {
        return gameType != GameType.ADVENTURE && gameType != GameType.SPECTATOR;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public double distanceToSqr(Vec3 point) {
        return position.distanceToSqr(point);
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public Direction getDirection() {
        return Direction.fromYRot(yRot);
    }
}
