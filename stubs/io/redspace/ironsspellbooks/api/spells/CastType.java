package io.redspace.ironsspellbooks.api.spells;

/**
 * Stand-in for Iron's Spellbooks' cast types: at once, after a cast time, or over a cast time.
 */
public enum CastType {
    INSTANT,
    LONG,
    CONTINUOUS
}
