package io.redspace.ironsspellbooks.entity.mobs;

import net.minecraft.world.entity.LivingEntity;

/**
 * Stand-in for Iron's Spellbooks' summoned creature, which knows who summoned it.
 */
public interface IMagicSummon {
    LivingEntity getSummoner();
}
