package io.redspace.ironsspellbooks.api.magic;

import java.util.Map;
import java.util.WeakHashMap;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.capabilities.magic.SyncedSpellData;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for Iron's Spellbooks' magic state of a caster: mana, and the cast that runs with the
 * ticks it has left. Players and magic entities keep theirs; others get a new one for a cast.
 */
public class MagicData {
    private static final Map<LivingEntity, MagicData> KEPT = new WeakHashMap<>();

    private final boolean isMob;
    private float mana;
    private SyncedSpellData syncedData;
    private ItemStack castingItem = ItemStack.EMPTY;
    private AbstractSpell castingSpell;
    private int castDurationRemaining;

    public MagicData(boolean isMob) {
        this.isMob = isMob;
    }

    public static MagicData getPlayerMagicData(LivingEntity entity) {
        return KEPT.computeIfAbsent(entity, key -> new MagicData(false));
    }

    /**
     * Keeps only spell and duration; level, source and slot are dropped, while Iron's records them
     * for the cast.
     */
    public void initiateCast(AbstractSpell spell, int spellLevel, int castDuration, CastSource castSource, String castingEquipmentSlot) {
        castingSpell = spell;
        castDurationRemaining = castDuration;
    }

    /** One tick of the running cast passes. */
    public void handleCastDuration() {
        castDurationRemaining--;
    }

    public int getCastDurationRemaining() {
        return castDurationRemaining;
    }

    public boolean isCasting() {
        return castingSpell != null;
    }

    public void resetCastingState() {
        castingSpell = null;
        castDurationRemaining = 0;
    }

    public void setSyncedData(SyncedSpellData syncedData) {
        this.syncedData = syncedData;
    }

    public float getMana() {
        return mana;
    }

    public void setMana(float mana) {
        this.mana = mana;
    }

    public void setPlayerCastingItem(ItemStack castingItem) {
        this.castingItem = castingItem;
    }
}
