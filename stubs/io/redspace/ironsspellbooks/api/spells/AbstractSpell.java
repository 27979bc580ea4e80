package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.magic.MagicData;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * Stand-in for Iron's Spellbooks' spell: its id, tier, cast type, cast time, cooldown and mana
 * cost, and the steps of a cast. A cast needs mana for its level; onCast is the spell's effect.
 */
public abstract class AbstractSpell {
    private static final float MANA_PER_LEVEL = 20.0F;

    private final String spellId;
    private final int tier;
    private final CastType castType;
    private final int castTime;
    private final int cooldown;

    protected AbstractSpell(String spellId, int tier, CastType castType, int castTime, int cooldown) {
        this.spellId = spellId;
        this.tier = tier;
        this.castType = castType;
        this.castTime = castTime;
        this.cooldown = cooldown;
    }

    public String getSpellId() {
        return spellId;
    }

    public int getTier() {
        return tier;
    }

    public CastType getCastType() {
        return castType;
    }

    public int getCastTime() {
        return castTime;
    }

    /**
     * Level and caster are ignored here; Iron's scales the cast time by the caster's cast-time
     * reduction.
     */
    public int getEffectiveCastTime(int spellLevel, LivingEntity caster) {
        return castTime;
    }

    public int getSpellCooldown() {
        return cooldown;
    }

    /**
     * Iron's default always passes; this gate needs 20 mana per level, so level 3 needs 60.
     */
    public boolean checkPreCastConditions(Level level, int spellLevel, LivingEntity entity, MagicData magicData) {
        return magicData.getMana() >= MANA_PER_LEVEL * spellLevel;
    }

    public void onServerPreCast(Level level, int spellLevel, LivingEntity entity, MagicData magicData) {
        magicData.setMana(magicData.getMana() - MANA_PER_LEVEL * spellLevel);
    }

    public abstract void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData magicData);

    public void onServerCastComplete(Level level, int spellLevel, LivingEntity entity, MagicData magicData, boolean cancelled) {
    }

    /** Hurts the caster's mob target, when it has one. */
    protected static void hurtTarget(LivingEntity caster, float damage) {
        if (caster instanceof Mob mob && mob.m_5448_() != null) {
            mob.m_5448_().hurt(damage);
        }
    }
}
