package com.minecolonies.core.entity.ai.combat;

import com.minecolonies.core.entity.citizen.EntityCitizen;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Stand-in for MineColonies' combat helpers.
 */
public final class CombatUtils {
    private CombatUtils() {
    }

    /** Hands the target to every other guard within the squared range that has none. */
    public static void notifyGuardsOfTarget(EntityCitizen user, LivingEntity target, int rangeSq) {
        for (Entity entity : user.m_9236_().getEntities()) {
            if (entity instanceof EntityCitizen guard && guard != user && guard.getCitizenJobHandler().getColonyJob() != null
                    && guard.m_5448_() == null && Math.pow(user.m_20270_(guard), 2) <= rangeSq) {
                guard.m_6710_(target);
            }
        }
    }
}
