package io.redspace.ironsspellbooks.item;

import net.minecraft.world.item.Item;

/**
 * Stand-in for Iron's Spellbooks' spell book item.
 */
public class SpellBook extends Item {
}
