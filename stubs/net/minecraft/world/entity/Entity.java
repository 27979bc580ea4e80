package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

/**
 * Stand-in for Minecraft's entity: a type, a level, a UUID and a position. It ticks while it is in
 * its level and leaves the level when it is discarded.
 */
public abstract class Entity {
    private final EntityType type;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private final RandomSource random = RandomSource.create();
    double x;
    double y;
    double z;
    private boolean removed;
    private boolean addedToWorld;

    protected Entity(EntityType type, Level level) {
        this.type = type;
        this.level = level;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Does nothing here, unlike Minecraft, where an entity's tick runs its base tick of movement,
     * fire and the like.
     */
    public void tick() {
    }

    public void discard() {
        removed = true;
        level.getEntities().remove(this);
    }

    /** Forge's hook, called when the level has taken the entity in. */
    public void onAddedToWorld() {
        addedToWorld = true;
    }

    public boolean isAddedToWorld() {
        return addedToWorld;
    }

    /** isRemoved */
    public boolean m_213877_() {
        return removed;
    }

    /** isAlive */
    public boolean m_6084_() {
        return !removed;
    }

    /** blockPosition */
    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** getY */
    public double m_20186_() {
        return y;
    }

    /** distanceTo */
    public float m_20270_(Entity other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /** getUUID */
    public UUID m_20148_() {
        return uuid;
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    /** getType */
    public EntityType m_6095_() {
        return type;
    }

    /** getRandom */
    public RandomSource m_217043_() {
        return random;
    }
}
