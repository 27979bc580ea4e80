package net.minecraft.world.entity.ai.attributes;

/**
 * Stand-in for Minecraft's attributes, only the one the files read.
 */
public class Attributes {
    /** FOLLOW_RANGE */
    public static final Attribute f_22277_ = new Attribute(32.0D);
}
