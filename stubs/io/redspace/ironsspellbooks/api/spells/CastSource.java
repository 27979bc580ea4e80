package io.redspace.ironsspellbooks.api.spells;

/**
 * Stand-in for Iron's Spellbooks' cast sources, only the mob one.
 */
public enum CastSource {
    MOB
}
