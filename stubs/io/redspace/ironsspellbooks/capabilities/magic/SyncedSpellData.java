package io.redspace.ironsspellbooks.capabilities.magic;

import net.minecraft.world.entity.LivingEntity;

/**
 * Stand-in for Iron's Spellbooks' spell state that is synced to clients for an entity. The
 * stand-in has no clients, so it only knows its entity.
 */
public class SyncedSpellData {
    private final LivingEntity livingEntity;

    public SyncedSpellData(LivingEntity livingEntity) {
        this.livingEntity = livingEntity;
    }
}
