// Stand-in of the server API, not the real one: the item types the plug-in, the stand-in server and its tries name.
package org.bukkit;

import java.util.Locale;

public enum Material {
    AIR, ARROW, BEEF(true), BLAST_FURNACE, CHARCOAL, COAL, COOKED_BEEF(true), CRAFTING_TABLE, DIRT, FLINT,
    FLINT_AND_STEEL, FURNACE, GREEN_STAINED_GLASS_PANE, IRON_INGOT, IRON_ORE, RAW_IRON, SMITHING_TABLE, SMOKER,
    STICK, STONE, STONE_SLAB, STONECUTTER, TORCH,
    OAK_PLANKS, SPRUCE_PLANKS, BIRCH_PLANKS, JUNGLE_PLANKS, ACACIA_PLANKS, DARK_OAK_PLANKS,
    MANGROVE_PLANKS, CHERRY_PLANKS, BAMBOO_PLANKS, CRIMSON_PLANKS, WARPED_PLANKS,
    WHITE_WOOL, ORANGE_WOOL, MAGENTA_WOOL, LIGHT_BLUE_WOOL, YELLOW_WOOL, LIME_WOOL, PINK_WOOL, GRAY_WOOL,
    LIGHT_GRAY_WOOL, CYAN_WOOL, PURPLE_WOOL, BLUE_WOOL, BROWN_WOOL, GREEN_WOOL, RED_WOOL, BLACK_WOOL,
    WHITE_BED, ORANGE_BED, MAGENTA_BED, LIGHT_BLUE_BED, YELLOW_BED, LIME_BED, PINK_BED, GRAY_BED,
    LIGHT_GRAY_BED, CYAN_BED, PURPLE_BED, BLUE_BED, BROWN_BED, GREEN_BED, RED_BED, BLACK_BED,
    DIAMOND_SWORD, DIAMOND_PICKAXE, DIAMOND_AXE, DIAMOND_SHOVEL, DIAMOND_HOE,
    DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS,
    NETHERITE_SWORD, NETHERITE_PICKAXE, NETHERITE_AXE, NETHERITE_SHOVEL, NETHERITE_HOE,
    NETHERITE_HELMET, NETHERITE_CHESTPLATE, NETHERITE_LEGGINGS, NETHERITE_BOOTS,
    NETHERITE_INGOT, NETHERITE_UPGRADE_SMITHING_TEMPLATE;

    private final boolean edible;

    Material() {
        this(false);
    }

    Material(boolean edible) {
        this.edible = edible;
    }

    public boolean isEdible() {
        return edible;
    }

    // The name in any case; null when no material has it.
    public static Material matchMaterial(String name) {
        return getMaterial(name.toUpperCase(Locale.ROOT));
    }

    // The exact constant name; null when no material has it.
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
