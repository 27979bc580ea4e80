package io.redspace.ironsspellbooks;

/**
 * Stand-in for Iron's Spellbooks' mod class. Its presence is what tells that Iron's is loaded.
 */
public class IronsSpellbooks {
}
