package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/**
 * Stand-in for Minecraft's server level: a list of entities and a game time. A tick ticks every
 * entity in it, then advances the time. Adding an entity posts Forge's EntityJoinLevelEvent.
 */
public class Level {
    private final List<Entity> entities = new ArrayList<>();
    private long gameTime;

    /** isClientSide: the stand-in level is always the server's. */
    public boolean m_5776_() {
        return false;
    }

    /** getGameTime */
    public long m_46467_() {
        return gameTime;
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public void addFreshEntity(Entity entity) {
        // The entity is always added; in Forge this event is cancelable, and cancelling it keeps
        // the entity out of the level.
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity));
        entities.add(entity);
        entity.onAddedToWorld();
    }

    public void tick() {
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.m_213877_()) {
                entity.tick();
            }
        }
        gameTime++;
    }
}
