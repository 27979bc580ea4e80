package net.minecraft.world.entity.ai.sensing;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/**
 * Stand-in for Minecraft's mob senses. The stand-in world has no blocks, so a mob sees every
 * entity in its level.
 */
public class Sensing {
    private final Mob mob;

    public Sensing(Mob mob) {
        this.mob = mob;
    }

    /** hasLineOfSight */
    public boolean m_148306_(Entity entity) {
        return entity.m_9236_() == mob.m_9236_();
    }
}
