package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;

/**
 * Stand-in for Minecraft's entity type: what an entity is, named by a translation key.
 */
public class EntityType {
    public static final EntityType ZOMBIE = new EntityType("entity.minecraft.zombie");

    private final String descriptionId;

    public EntityType(String descriptionId) {
        this.descriptionId = descriptionId;
    }

    /** getDescription */
    public Component m_20676_() {
        return Component.translatable(descriptionId);
    }
}
