package io.redspace.ironsspellbooks.spells.evocation;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.entity.mobs.SummonedVex;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Stand-in for Iron's Spellbooks' summon_vex spell: a vex, summoned by the caster, joins the level
 * where the caster stands.
 */
public class SummonVexSpell extends AbstractSpell {
    public SummonVexSpell() {
        super("irons_spellbooks:summon_vex", 2, CastType.INSTANT, 0, 300);
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData magicData) {
        // One vex whatever the level, where Iron's summons one per spell level.
        SummonedVex vex = new SummonedVex(level, entity);
        vex.setPos(entity.m_20183_().x(), entity.m_20186_(), entity.m_20183_().z());
        level.addFreshEntity(vex);
    }
}
