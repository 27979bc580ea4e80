package io.redspace.ironsspellbooks.entity.mobs;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * Stand-in for Iron's Spellbooks' summoned vex.
 */
public class SummonedVex extends Mob implements IMagicSummon {
    /**
     * Extends Mob directly, whereas Iron's summoned vex extends the vanilla Vex.
     */
    private static final EntityType SUMMONED_VEX = new EntityType("entity.irons_spellbooks.summoned_vex");

    private final LivingEntity summoner;

    public SummonedVex(Level level, LivingEntity summoner) {
        super(SUMMONED_VEX, level);
        this.summoner = summoner;
    }

    @Override
    public LivingEntity getSummoner() {
        return summoner;
    }
}
