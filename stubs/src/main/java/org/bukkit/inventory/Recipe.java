// Stand-in of the server API, not the real one: a registered way to make an item.
package org.bukkit.inventory;

import org.bukkit.NamespacedKey;

public interface Recipe {
    NamespacedKey getKey();

    ItemStack getResult();
}
