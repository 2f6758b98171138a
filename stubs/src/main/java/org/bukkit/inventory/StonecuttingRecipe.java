// Stand-in of the server API, not the real one: one input cut into a result.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class StonecuttingRecipe extends SingleInputRecipe {
    public StonecuttingRecipe(NamespacedKey key, ItemStack result, Material input) {
        super(key, result, input);
    }
}
