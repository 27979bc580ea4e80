package net.minecraft.world.entity.ai.attributes;

/**
 * Stand-in for an entity's value of an attribute. Nothing in the stand-in world modifies it, so it
 * is the attribute's default.
 */
public class AttributeInstance {
    private final Attribute attribute;

    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
    }

    /** getValue */
    public double m_22135_() {
        return attribute.getDefaultValue();
    }
}
