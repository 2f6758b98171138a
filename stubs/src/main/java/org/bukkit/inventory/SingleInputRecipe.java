// Stand-in of the server API, not the real one: what the furnace and stonecutter recipes share, one input and a result.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public abstract class SingleInputRecipe extends Recipe {
    private final Material input;

    protected SingleInputRecipe(NamespacedKey key, ItemStack result, Material input) {
        super(key, result);
        this.input = input;
    }

    public ItemStack getInput() {
        return new ItemStack(input);
    }
}
