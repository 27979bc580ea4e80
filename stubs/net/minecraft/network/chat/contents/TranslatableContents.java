package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

/**
 * Stand-in for Minecraft's translatable text: a translation key.
 */
public class TranslatableContents implements ComponentContents {
    private final String key;

    public TranslatableContents(String key) {
        this.key = key;
    }

    /** getKey */
    public String m_237508_() {
        return key;
    }
}
