// Stand-in of the server API, not the real one: what the furnace and stonecutter recipes share, one input and a result.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public abstract class SingleInputRecipe implements Recipe {
    private final NamespacedKey key;
    private final ItemStack result;
    private final Material input;

    protected SingleInputRecipe(NamespacedKey key, ItemStack result, Material input) {
        this.key = key;
        this.result = result;
        this.input = input;
    }

    public ItemStack getInput() {
        return new ItemStack(input);
    }

    @Override
    public NamespacedKey getKey() {
        return key;
    }

    @Override
    public ItemStack getResult() {
        return result.clone();
    }
}
