package io.redspace.ironsspellbooks.spells.fire;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Stand-in for Iron's Spellbooks' firebolt spell, a bolt of fire: it hurts the caster's target at
 * once. Damage grows with the spell level.
 */
public class FireboltSpell extends AbstractSpell {
    public FireboltSpell() {
        super("irons_spellbooks:firebolt", 1, CastType.INSTANT, 0, 40);
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData magicData) {
        // Hurts the target at once, where Iron's fires a bolt projectile.
        hurtTarget(entity, 4.0F * spellLevel);
    }
}
