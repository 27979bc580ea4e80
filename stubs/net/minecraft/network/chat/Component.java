package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.TranslatableContents;

/**
 * Stand-in for Minecraft's chat component: text made of its contents.
 */
public class Component {
    private final ComponentContents contents;

    private Component(ComponentContents contents) {
        this.contents = contents;
    }

    public static Component translatable(String key) {
        return new Component(new TranslatableContents(key));
    }

    /** getContents */
    public ComponentContents m_214077_() {
        return contents;
    }
}
