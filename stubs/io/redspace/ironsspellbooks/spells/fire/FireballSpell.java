package io.redspace.ironsspellbooks.spells.fire;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Stand-in for Iron's Spellbooks' fireball spell, a fireball, thrown once its cast time is over:
 * it hurts the caster's target. Damage grows with the spell level.
 */
public class FireballSpell extends AbstractSpell {
    public FireballSpell() {
        super("irons_spellbooks:fireball", 2, CastType.LONG, 20, 100);
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData magicData) {
        // Hurts the target at once; Iron's throws an exploding fireball projectile.
        hurtTarget(entity, 6.0F * spellLevel);
    }
}
