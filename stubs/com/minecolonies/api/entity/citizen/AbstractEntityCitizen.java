package com.minecolonies.api.entity.citizen;

import java.util.List;

import com.minecolonies.api.colony.ICitizenData;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Stand-in for MineColonies' citizen entity type.
 */
public abstract class AbstractEntityCitizen extends Mob {
    protected AbstractEntityCitizen(EntityType type, Level level) {
        super(type, level);
    }

    public abstract ICitizenData getCitizenData();

    public abstract PathNavigation getNavigation();

    /**
     * A plain list of stacks in this stub, where MineColonies returns its own citizen inventory
     * class.
     */
    public abstract List<ItemStack> getInventoryCitizen();
}
