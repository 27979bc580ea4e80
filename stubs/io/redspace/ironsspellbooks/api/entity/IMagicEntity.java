package io.redspace.ironsspellbooks.api.entity;

/**
 * Stand-in for Iron's Spellbooks' mark of an entity that keeps its own magic data.
 */
public interface IMagicEntity {
}
