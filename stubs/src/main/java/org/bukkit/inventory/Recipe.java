// Stand-in of the server API, not the real one: a registered way to make an item, under its key.
package org.bukkit.inventory;

import org.bukkit.NamespacedKey;

public abstract class Recipe {
    private final NamespacedKey key;
    private final ItemStack result;

    protected Recipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = result;
    }

    public NamespacedKey getKey() {
        return key;
    }

    public ItemStack getResult() {
        return result.clone();
    }
}
