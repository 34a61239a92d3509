// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private final int count;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    private ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = item == null ? 0 : count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    /**
     * Gives null for an empty stack; Minecraft gives the air item.
     */
    public Item getItem() {
        return item;
    }
}
