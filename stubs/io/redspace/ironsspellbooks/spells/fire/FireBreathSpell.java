package io.redspace.ironsspellbooks.spells.fire;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Stand-in for Iron's Spellbooks' fire_breath spell, a breath of fire over its cast time: it hurts
 * the caster's target each time it is cast. Damage grows with the spell level.
 */
public class FireBreathSpell extends AbstractSpell {
    public FireBreathSpell() {
        super("irons_spellbooks:fire_breath", 3, CastType.CONTINUOUS, 30, 160);
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData magicData) {
        // Hurts only the mob target; Iron's fire breath burns everything in its cone.
        hurtTarget(entity, 2.0F * spellLevel);
    }
}
