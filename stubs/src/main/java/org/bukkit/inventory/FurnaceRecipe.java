// Stand-in of the server API, not the real one: one input smelted into a result.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class FurnaceRecipe extends SingleInputRecipe {
    public FurnaceRecipe(NamespacedKey key, ItemStack result, Material input) {
        super(key, result, input);
    }
}
