package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.level.Level;

/**
 * Stand-in for Minecraft's mob: a living entity with a target, a facing and senses.
 */
public abstract class Mob extends LivingEntity {
    private final Sensing sensing = new Sensing(this);
    private LivingEntity target;
    private float yRot;

    protected Mob(EntityType type, Level level) {
        super(type, level);
    }

    /** setTarget */
    public void m_6710_(LivingEntity target) {
        this.target = target;
    }

    /** getTarget */
    public LivingEntity m_5448_() {
        return target;
    }

    /** lookAt: turns to face the entity; the stand-in turns at once, whatever the limits. */
    public void m_21391_(Entity entity, float maxYRotIncrease, float maxXRotIncrease) {
        yRot = (float) Math.toDegrees(Math.atan2(entity.z - z, entity.x - x)) - 90.0F;
    }

    /** getSensing */
    public Sensing m_21574_() {
        return sensing;
    }
}
