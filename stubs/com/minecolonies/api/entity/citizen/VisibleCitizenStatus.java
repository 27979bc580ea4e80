package com.minecolonies.api.entity.citizen;

import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in for MineColonies' status shown above a citizen: an icon and its text.
 */
public class VisibleCitizenStatus {
    private final ResourceLocation icon;
    private final String translationKey;

    public VisibleCitizenStatus(ResourceLocation icon, String translationKey) {
        this.icon = icon;
        this.translationKey = translationKey;
    }

    public String getTranslationKey() {
        return translationKey;
    }
}
