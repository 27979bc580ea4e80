package net.minecraft.world.item;

/**
 * Stand-in for Minecraft's item stack: one item, or nothing.
 */
public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);

    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    /** isEmpty */
    public boolean m_41619_() {
        return item == null;
    }

    /** getItem */
    public Item m_41720_() {
        // Null for EMPTY here; Minecraft gives air.
        return item;
    }
}
