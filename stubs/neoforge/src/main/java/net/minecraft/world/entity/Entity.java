// Stand-in for Minecraft: an entity with an id, a level and a position.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.world.level.Level;

public class Entity {
    private final Level level;
    private final UUID uuid;
    public double x, y, z;

    public Entity(Level level, UUID uuid) { this.level = level; this.uuid = uuid; }
    public UUID getUUID() { return uuid; }
    public Level level() { return level; }
    public double distanceToSqr(double x, double y, double z) { double dx = this.x - x, dy = this.y - y, dz = this.z - z; return dx * dx + dy * dy + dz * dz; }
}
