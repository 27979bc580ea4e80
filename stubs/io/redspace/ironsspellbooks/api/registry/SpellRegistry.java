package io.redspace.ironsspellbooks.api.registry;

import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.spells.evocation.SummonVexSpell;
import io.redspace.ironsspellbooks.spells.fire.FireBreathSpell;
import io.redspace.ironsspellbooks.spells.fire.FireballSpell;
import io.redspace.ironsspellbooks.spells.fire.FireboltSpell;

import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in for Iron's Spellbooks' spell registry, with the stand-in's four spells.
 */
public class SpellRegistry {
    /**
     * Only these four spells are registered, while Iron's registry holds its whole spell list.
     */
    private static final Map<ResourceLocation, AbstractSpell> SPELLS = Stream
            .of(new FireboltSpell(), new FireballSpell(), new FireBreathSpell(), new SummonVexSpell())
            .collect(Collectors.toMap(spell -> ResourceLocation.m_135820_(spell.getSpellId()), Function.identity()));

    /** Null for an id that names no spell. */
    public static AbstractSpell getSpell(ResourceLocation id) {
        return SPELLS.get(id);
    }
}
