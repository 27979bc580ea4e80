package net.minecraft.server.level;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Stand-in for Minecraft's player on the server. No player joins the stand-in world; the type is
 * there for the adapter's check.
 */
public abstract class ServerPlayer extends LivingEntity {
    protected ServerPlayer(EntityType type, Level level) {
        super(type, level);
    }
}
