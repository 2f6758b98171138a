// Stand-in of the server API, not the real one: a chest-like inventory with the title its view shows.
package org.bukkit.inventory;

public class Inventory {
    private final Object holder;
    private final ItemStack[] slots;
    private final String title;

    public Inventory(Object holder, int size, String title) {
        this.holder = holder;
        this.slots = new ItemStack[size];
        this.title = title;
    }

    public Object getHolder() {
        return holder;
    }

    public int getSize() {
        return slots.length;
    }

    public String getTitle() {
        return title;
    }

    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    public void setItem(int slot, ItemStack item) {
        slots[slot] = item;
    }

    public ItemStack[] getContents() {
        return slots.clone();
    }

    public void setContents(ItemStack[] items) {
        System.arraycopy(items, 0, slots, 0, slots.length);
    }
}
