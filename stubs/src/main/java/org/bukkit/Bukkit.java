// Stand-in of the server API, not the real one: static access to the running server.
package org.bukkit;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    /**
     * A second call here silently replaces the server in this stub, unlike Bukkit, which throws
     * once a server is set.
     */
    public static void setServer(Server running) {
        server = running;
    }

    public static PluginManager getPluginManager() {
        return server.pluginManager;
    }

    public static Logger getLogger() {
        return server.logger;
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.players;
    }

    // A recipe whose key is already registered is refused with an exception, as a reload meets it.
    public static boolean addRecipe(Recipe recipe) {
        if (server.recipes.putIfAbsent(recipe.getKey(), recipe) != null) {
            throw new IllegalStateException("Duplicate recipe ignored with key " + recipe.getKey());
        }
        return true;
    }

    public static Recipe getRecipe(NamespacedKey key) {
        return server.recipes.get(key);
    }

    public static Iterator<Recipe> recipeIterator() {
        return server.recipes.values().iterator();
    }

    public static List<Recipe> getRecipesFor(ItemStack result) {
        return server.recipes.values().stream().filter(recipe -> recipe.getResult().getType() == result.getType()).toList();
    }

    /**
     * Any size is accepted here, unlike Bukkit, which refuses chest sizes that are not a multiple
     * of nine from 9 to 54.
     */
    public static Inventory createInventory(Object holder, int size, String title) {
        return new Inventory(holder, size, title);
    }
}
