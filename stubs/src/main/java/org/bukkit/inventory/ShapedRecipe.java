// Stand-in of the server API, not the real one: a crafting recipe whose rows of symbols stand for ingredients.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe extends Recipe {
    private final Map<Character, ItemStack> ingredients = new HashMap<>();
    private String[] shape = {};

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        super(key, result);
    }

    public ShapedRecipe shape(String... rows) {
        shape = rows.clone();
        return this;
    }

    public ShapedRecipe setIngredient(char symbol, Material ingredient) {
        ingredients.put(symbol, new ItemStack(ingredient));
        return this;
    }

    public String[] getShape() {
        return shape.clone();
    }

    public Map<Character, ItemStack> getIngredientMap() {
        return new HashMap<>(ingredients);
    }
}
