/*
 * A Bukkit plugin that registers some extra crafting recipes at startup and serves a /recipe
 * <item> command. The command shows each way to make an item as a 27-slot chest-style inventory
 * page. It gathers recipes from the server's lookup for the item and from the full recipe
 * iterator, drops duplicates by a key built from their contents, renders each as a page, and adds
 * a smithing page for netherite gear. The pages and the current page index are stored per player
 * UUID in two maps shared by the command, the click handler and the title updater. Clicks and
 * drags in views whose title starts with the recipe prefix are cancelled, and named arrow items
 * move between the stored pages.
 */
package com.renvarel.recipeViewer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.StonecuttingRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * One object acts as plugin, command executor, tab completer and event listener, so onEnable
 * registers this same instance for every role.
 */
public class RecipeViewer extends JavaPlugin implements CommandExecutor, TabCompleter, Listener {

    /**
     * Zero-based index of the page each player is viewing; each /recipe call resets it to 0, and
     * arrow clicks move it by one.
     */
    private final Map<UUID, Integer> playerPageMap = new HashMap<>();
    /**
     * Pages built by the player's last /recipe call, in display order; updatePageTitle replaces
     * entries in place with retitled copies.
     */
    private final Map<UUID, List<Inventory>> playerRecipePages = new HashMap<>();
    /**
     * Plank types looped over by addWoodTypeRecipes; each gets a crafting table recipe, a stick
     * recipe and one bed recipe per wool colour, so 11 planks times 16 wools gives 176 bed keys.
     */
    private static final Material[] WOOD_PLANKS = {
        Material.OAK_PLANKS, Material.SPRUCE_PLANKS, Material.BIRCH_PLANKS,
        Material.JUNGLE_PLANKS, Material.ACACIA_PLANKS, Material.DARK_OAK_PLANKS,
        Material.MANGROVE_PLANKS, Material.CHERRY_PLANKS, Material.BAMBOO_PLANKS,
        Material.CRIMSON_PLANKS, Material.WARPED_PLANKS
    };

    @Override
    public void onEnable() {
        // Command handling and tab completion for /recipe are both routed to this object.
        getCommand("recipe").setExecutor(this);
        getCommand("recipe").setTabCompleter(this);
        // Registers the @EventHandler methods below so that clicks and drags in recipe views are
        // intercepted.
        Bukkit.getPluginManager().registerEvents(this, this);

        // Register missing Charcoal Torch recipe
        if (!hasCharcoalTorchRecipe()) {
            // Makes 4 torches from one stick and one charcoal, under the key torch_charcoal in
            // this plugin's namespace.
            ShapelessRecipe charcoalTorch = new ShapelessRecipe(
                new NamespacedKey(this, "torch_charcoal"),
                new ItemStack(Material.TORCH, 4)
            );
            charcoalTorch.addIngredient(Material.STICK);
            charcoalTorch.addIngredient(Material.CHARCOAL);
            // Added only when the scan found no shapeless torch recipe that uses charcoal, so an
            // existing one is left as it is.
            Bukkit.addRecipe(charcoalTorch);
            getLogger().info("Added missing recipe for Charcoal Torch.");
        }

        // Add recipes for Crafting Tables, Sticks, and Beds for all wood types
        addWoodTypeRecipes();
    }

    /**
     * Scans every registered recipe for a shapeless one whose result is a torch and whose
     * ingredient list holds charcoal; shaped torch recipes fail the instanceof check and never
     * count as a match.
     */
    private boolean hasCharcoalTorchRecipe() {
        Iterator<Recipe> recipeIterator = Bukkit.recipeIterator();
        while (recipeIterator.hasNext()) {
            Recipe recipe = recipeIterator.next();
            if (recipe.getResult().getType() == Material.TORCH && recipe instanceof ShapelessRecipe) {
                ShapelessRecipe shapeless = (ShapelessRecipe) recipe;
                for (ItemStack item : shapeless.getIngredientList()) {
                    // Ingredient entries can be null, so each one is checked before its type is
                    // read.
                    if (item != null && item.getType() == Material.CHARCOAL) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds recipe keys from lower-cased material names, for example stick_oak_planks or
     * bed_oak_planks_white_wool. Each recipe is added only when no recipe with that key is
     * registered yet, so a key that is already present is skipped rather than added a second time.
     */
    private void addWoodTypeRecipes() {
        // Add recipes for Crafting Tables (2x2 plank arrangement)
        for (Material plank : WOOD_PLANKS) {
            String keyName = "crafting_table_" + plank.name().toLowerCase();
            ShapedRecipe recipe = new ShapedRecipe(new NamespacedKey(this, keyName), new ItemStack(Material.CRAFTING_TABLE));
            // A 2x2 block of one plank type yields a single crafting table.
            recipe.shape("##", "##");
            recipe.setIngredient('#', plank);
            if (Bukkit.getRecipe(recipe.getKey()) == null) Bukkit.addRecipe(recipe);
        }

        // Add recipes for Sticks (2 vertical planks)
        for (Material plank : WOOD_PLANKS) {
            String keyName = "stick_" + plank.name().toLowerCase();
            // Two planks stacked vertically yield 4 sticks, which matches the shape set on the
            // next line.
            ShapedRecipe recipe = new ShapedRecipe(new NamespacedKey(this, keyName), new ItemStack(Material.STICK, 4));
            recipe.shape("#", "#");
            recipe.setIngredient('#', plank);
            if (Bukkit.getRecipe(recipe.getKey()) == null) Bukkit.addRecipe(recipe);
        }

        // Add recipes for Beds (3 planks top, 3 wool bottom)
        Material[] wools = {
            Material.WHITE_WOOL, Material.ORANGE_WOOL, Material.MAGENTA_WOOL, Material.LIGHT_BLUE_WOOL,
            Material.YELLOW_WOOL, Material.LIME_WOOL, Material.PINK_WOOL, Material.GRAY_WOOL,
            Material.LIGHT_GRAY_WOOL, Material.CYAN_WOOL, Material.PURPLE_WOOL, Material.BLUE_WOOL,
            Material.BROWN_WOOL, Material.GREEN_WOOL, Material.RED_WOOL, Material.BLACK_WOOL
        };
        for (Material plank : WOOD_PLANKS) {
            for (Material wool : wools) {
                String keyName = "bed_" + plank.name().toLowerCase() + "_" + wool.name().toLowerCase();
                // The bed material is derived from the wool's name: WHITE_WOOL becomes WHITE_BED
                // through replace, and getMaterial looks that name up. This relies on each wool
                // colour having a bed with the same prefix.
                ShapedRecipe recipe = new ShapedRecipe(new NamespacedKey(this, keyName), new ItemStack(Material.getMaterial(wool.name().replace("WOOL", "BED"))));
                // Top row holds three planks and the second row three wool of one colour.
                recipe.shape("###", "XXX");
                recipe.setIngredient('#', plank);
                recipe.setIngredient('X', wool);
                if (Bukkit.getRecipe(recipe.getKey()) == null) Bukkit.addRecipe(recipe);
            }
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // Clicks by anything other than a player are ignored before the cast.
        if (!(event.getWhoClicked() instanceof Player)) return;
        Player player = (Player) event.getWhoClicked();
        String title = event.getView().getTitle();
        // Recipe views are recognised only by this title prefix, which every page title built in
        // this class starts with.
        if (!title.startsWith("§0Recipe:")) return;

        // Cancelling before any other check makes every slot in a recipe view read-only, filler
        // and ingredients included, so nothing can be taken out.
        event.setCancelled(true);
        ItemStack clicked = event.getCurrentItem();
        // Only arrows act as buttons; their display name then tells which direction to move.
        if (clicked == null || clicked.getType() != Material.ARROW) return;

        ItemMeta meta = clicked.getItemMeta();
        if (meta == null || !meta.hasDisplayName()) return;

        String name = meta.getDisplayName();
        UUID uuid = player.getUniqueId();
        // Falls back to page 0 and an empty list when the player has no stored state; then neither
        // bounds check below passes and the click does nothing.
        int currentPage = playerPageMap.getOrDefault(uuid, 0);
        List<Inventory> pages = playerRecipePages.getOrDefault(uuid, Collections.emptyList());

        // The bounds check keeps the index inside the stored list. With 3 pages, Next on index 2
        // fails 3 < 3 and is ignored, and Previous on index 0 fails -1 >= 0.
        if ("§eNext Page".equals(name) && currentPage + 1 < pages.size()) {
            playerPageMap.put(uuid, currentPage + 1);
            int newPage = currentPage + 1;
            // The page suffix is stripped from the current title so that updatePageTitle can
            // append the new one: "§0Recipe: Stick (Page 1/2)" becomes "§0Recipe: Stick", then
            // "(Page 2/2)" is added.
            updatePageTitle(player, pages.get(newPage), newPage, pages.size(), title.replaceFirst("\\s\\(Page \\d+/\\d+\\)?", ""));
            // By this point updatePageTitle has opened a retitled copy and stored it at newPage in
            // this same list, so this call reopens that stored copy.
            player.openInventory(pages.get(newPage));
        } else if ("§ePrevious Page".equals(name) && currentPage - 1 >= 0) {
            // Same flow as the Next branch, moving back by one page.
            playerPageMap.put(uuid, currentPage - 1);
            int newPage = currentPage - 1;
            updatePageTitle(player, pages.get(newPage), newPage, pages.size(), title.replaceFirst("\\s\\(Page \\d+/\\d+\\)?", ""));
            player.openInventory(pages.get(newPage));
        }
    }

    @EventHandler
    public void onInventoryDrag(InventoryDragEvent event) {
        // Prevent dragging items in any recipe inventory
        if (event.getView().getTitle().startsWith("§0Recipe:")) {
            event.setCancelled(true);
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Non-player senders such as the console get an error because the result is shown as an
        // inventory; this message is coloured with ANSI escape codes instead of § codes.
        if (!(sender instanceof Player)) {
            sender.sendMessage("\u001B[31m\u001B[1m[RecipeViewer]\u001B[0m \u001B[31mError: The /recipe command can only be used by a player.\u001B[0m");
            return true;
        }

        Player player = (Player) sender;
        if (args.length == 0) {
            player.sendMessage("§c§l[RecipeViewer] §cUsage: /recipe <item>");
            return true;
        }

        // The argument is upper-cased before matching, so "oak_planks" and "OAK_PLANKS" both
        // resolve; an unknown name gives null and is reported.
        Material material = Material.matchMaterial(args[0].toUpperCase());
        if (material == null) {
            player.sendMessage("§c§l[RecipeViewer] §cThis item does not exist");
            return true;
        }

        // Track recipe keys to avoid duplicates
        List<Inventory> pages = new ArrayList<>();
        // Holds the content keys from getRecipeKey; Set.add returns false for a key already seen,
        // so a recipe found by both passes below yields only one page.
        Set<String> recipeKeys = new HashSet<>();

        // Collect all recipes for the material
        Iterator<Recipe> recipeIterator = Bukkit.getRecipesFor(new ItemStack(material)).iterator();
        while (recipeIterator.hasNext()) {
            Recipe recipe = recipeIterator.next();
            String recipeKey = getRecipeKey(recipe);
            if (recipeKeys.add(recipeKey)) {
                Inventory page = createRecipePage(recipe, material);
                if (page != null) {
                    pages.add(page);
                }
            }
        }

        // Check recipeIterator for additional recipes not returned by getRecipesFor
        recipeIterator = Bukkit.recipeIterator();
        while (recipeIterator.hasNext()) {
            Recipe recipe = recipeIterator.next();
            if (recipe.getResult().getType() == material &&
                (recipe instanceof ShapedRecipe || recipe instanceof ShapelessRecipe ||
                 recipe instanceof FurnaceRecipe || recipe instanceof StonecuttingRecipe)) {
                String recipeKey = getRecipeKey(recipe);
                if (recipeKeys.add(recipeKey)) {
                    Inventory page = createRecipePage(recipe, material);
                    if (page != null) {
                        pages.add(page);
                    }
                }
            }
        }

        // Add smithing inventory for Netherite tools/armor explicitly
        if (isNetheriteToolOrArmor(material)) {
            Inventory smithingPage = createSmithingPage(material);
            if (smithingPage != null) {
                pages.add(smithingPage);
            }
        }

        // When no pass produced a page, the item is reported as not craftable and no player state
        // is stored.
        if (pages.isEmpty()) {
            // The material name is turned into words, so OAK_PLANKS shows as "Oak Planks".
            player.sendMessage("§c§l[RecipeViewer] §cThe Item §n" + toTitleCase(material.name().toLowerCase().replace('_', ' ')) + "§c is not craftable");
            return true;
        }

        // Add navigation arrows if multiple pages exist
        if (pages.size() > 1) {
            for (Inventory page : pages) {
                // Next Page arrow at slot 26
                ItemStack next = new ItemStack(Material.ARROW);
                ItemMeta meta = next.getItemMeta();
                if (meta != null) {
                    meta.setDisplayName("§eNext Page");
                    next.setItemMeta(meta);
                }
                // Slot 26 is the bottom-right of the 27-slot grid and slot 18 the bottom-left;
                // both replace filler panes and lie outside the crafting grid.
                page.setItem(26, next);

                // Previous Page arrow at slot 18
                ItemStack prev = new ItemStack(Material.ARROW);
                meta = prev.getItemMeta();
                if (meta != null) {
                    meta.setDisplayName("§ePrevious Page");
                    prev.setItemMeta(meta);
                }
                page.setItem(18, prev);
            }
        }

        UUID uuid = player.getUniqueId();
        // Each command resets the state and replaces any pages left from the player's previous
        // /recipe.
        playerPageMap.put(uuid, 0);
        // Stores the ArrayList built above; updatePageTitle later changes its entries with set.
        playerRecipePages.put(uuid, pages);

        // Update title with page number if multiple pages
        updatePageTitle(player, pages.get(0), 0, pages.size(), "§0Recipe: " + toTitleCase(material.name().toLowerCase().replace('_', ' ')));
        player.openInventory(pages.get(0));
        // Logs through the server logger rather than this plugin's own; the count includes any
        // smithing page.
        Bukkit.getLogger().info("Found " + pages.size() + " recipes for " + material.name());
        return true;
    }

    // Generate a unique key for a recipe to detect duplicates
    private String getRecipeKey(Recipe recipe) {
        StringBuilder key = new StringBuilder(recipe.getClass().getSimpleName());
        if (recipe instanceof ShapedRecipe) {
            ShapedRecipe shaped = (ShapedRecipe) recipe;
            for (String row : shaped.getShape()) {
                key.append(row);
            }
            Map<Character, ItemStack> ingredients = shaped.getIngredientMap();
            // Sorting the entries by symbol makes the key independent of the map's iteration
            // order.
            ingredients.entrySet().stream()
                .sorted(Map.Entry.comparingByKey())
                .forEach(entry -> key.append(entry.getValue() != null ? entry.getValue().getType().name() : "null"));
        } else if (recipe instanceof ShapelessRecipe) {
            ShapelessRecipe shapeless = (ShapelessRecipe) recipe;
            List<ItemStack> ingredients = new ArrayList<>(shapeless.getIngredientList());
            // Null entries sort under the literal "null", so the comparator never dereferences
            // them.
            ingredients.sort((a, b) -> (a != null ? a.getType().name() : "null").compareTo(b != null ? b.getType().name() : "null"));
            for (ItemStack item : ingredients) {
                key.append(item != null ? item.getType().name() : "null");
            }
        } else if (recipe instanceof FurnaceRecipe) {
            FurnaceRecipe furnace = (FurnaceRecipe) recipe;
            key.append(furnace.getInput().getType().name());
        } else if (recipe instanceof StonecuttingRecipe) {
            StonecuttingRecipe stonecutting = (StonecuttingRecipe) recipe;
            key.append(stonecutting.getInput().getType().name());
        }
        // The full content string is kept after the hash, and the hash part holds no underscore,
        // so two keys are equal exactly when their content strings are equal.
        return key.toString().hashCode() + "_" + key.toString();
    }

    /**
     * True only for the nine netherite tools and armour pieces; the same set drives the extra page
     * in onCommand, the diamond mapping in createSmithingPage and the tab-completion additions.
     */
    private boolean isNetheriteToolOrArmor(Material material) {
        return switch (material) {
            case NETHERITE_SWORD, NETHERITE_PICKAXE, NETHERITE_AXE, NETHERITE_SHOVEL, NETHERITE_HOE,
                 NETHERITE_HELMET, NETHERITE_CHESTPLATE, NETHERITE_LEGGINGS, NETHERITE_BOOTS -> true;
            default -> false;
        };
    }

    /**
     * Builds a smithing-upgrade page over a full layer of filler: the template, the matching
     * diamond item and a netherite ingot go in slots 11 to 13, the result in 15 and a smithing
     * table label in 8.
     */
    private Inventory createSmithingPage(Material result) {
        String baseTitle = "§0Recipe: " + toTitleCase(result.name().toLowerCase().replace('_', ' '));
        // The title suffix here comes from the stored state of the first player returned by
        // getOnlinePlayers, which has at least one element because the sender is an online player;
        // updatePageTitle rebuilds the title from the base before any page is shown.
        UUID uuid = Bukkit.getOnlinePlayers().iterator().next().getUniqueId(); // Get first online player
        int currentPage = playerPageMap.getOrDefault(uuid, 0);
        int totalPages = playerRecipePages.getOrDefault(uuid, new ArrayList<>()).size();
        String pageInfo = totalPages > 1 ? " (Page " + (currentPage + 1) + "/" + totalPages + ")" : "";
        // A null holder with size 27 gives a three-row view whose rows are slots 0 to 8, 9 to 17
        // and 18 to 26.
        Inventory inventory = Bukkit.createInventory(null, 27, baseTitle + pageInfo);
        for (int i = 0; i < 27; i++) {
            inventory.setItem(i, createFiller()); // Fill all slots with green glass
        }
        Material base = switch (result) {
            case NETHERITE_SWORD -> Material.DIAMOND_SWORD;
            case NETHERITE_PICKAXE -> Material.DIAMOND_PICKAXE;
            case NETHERITE_AXE -> Material.DIAMOND_AXE;
            case NETHERITE_SHOVEL -> Material.DIAMOND_SHOVEL;
            case NETHERITE_HOE -> Material.DIAMOND_HOE;
            case NETHERITE_HELMET -> Material.DIAMOND_HELMET;
            case NETHERITE_CHESTPLATE -> Material.DIAMOND_CHESTPLATE;
            case NETHERITE_LEGGINGS -> Material.DIAMOND_LEGGINGS;
            case NETHERITE_BOOTS -> Material.DIAMOND_BOOTS;
            default -> null;
        };
        // Any material outside the nine gives no base, so no page is made and null is returned,
        // which onCommand skips.
        if (base == null) return null;
        inventory.setItem(11, new ItemStack(Material.NETHERITE_UPGRADE_SMITHING_TEMPLATE));
        inventory.setItem(12, new ItemStack(base));
        inventory.setItem(13, new ItemStack(Material.NETHERITE_INGOT));
        ItemStack resultItem = new ItemStack(result, 1);
        ItemMeta meta = resultItem.getItemMeta();
        if (meta != null) {
            meta.setDisplayName("§eResult: 1 " + toTitleCase(result.name().toLowerCase().replace('_', ' ')));
            resultItem.setItemMeta(meta);
        }
        inventory.setItem(15, resultItem);
        // Add Smithing Table label in slot 8
        ItemStack table = new ItemStack(Material.SMITHING_TABLE);
        meta = table.getItemMeta();
        if (meta != null) {
            meta.setDisplayName("§eUse Smithing Table");
            table.setItemMeta(meta);
        }
        inventory.setItem(8, table);
        return inventory;
    }

    /**
     * Renders one recipe as a 27-slot page: a station item in slot 8, the ingredients either in
     * the 3x3 grid at columns 2 to 4 or as a single input in slot 12, and the result with its
     * amount in slot 15. Returns null for any recipe type other than the four handled here, and
     * callers skip it.
     */
    private Inventory createRecipePage(Recipe recipe, Material result) {
        String baseTitle = "§0Recipe: " + toTitleCase(result.name().toLowerCase().replace('_', ' '));
        UUID uuid = Bukkit.getOnlinePlayers().iterator().next().getUniqueId(); // Get first online player
        int currentPage = playerPageMap.getOrDefault(uuid, 0);
        int totalPages = playerRecipePages.getOrDefault(uuid, new ArrayList<>()).size();
        String pageInfo = totalPages > 1 ? " (Page " + (currentPage + 1) + "/" + totalPages + ")" : "";
        Inventory inventory = Bukkit.createInventory(null, 27, baseTitle + pageInfo);

        // Fill slots with green stained glass panes, except crafting slots for shaped/shapeless recipes
        boolean isCrafting = recipe instanceof ShapedRecipe || recipe instanceof ShapelessRecipe;
        for (int i = 0; i < 27; i++) {
            // These nine slots form a 3x3 grid at columns 2 to 4 of the three rows; for crafting
            // recipes they stay empty, so unused cells show as gaps rather than filler.
            if (isCrafting && (i == 2 || i == 3 || i == 4 || i == 11 || i == 12 || i == 13 || i == 20 || i == 21 || i == 22)) {
                // Skip crafting slots for shaped/shapeless recipes
                continue;
            }
            inventory.setItem(i, createFiller());
        }

        int resultAmount = 1;
        if (recipe instanceof FurnaceRecipe) {
            FurnaceRecipe furnace = (FurnaceRecipe) recipe;
            // The input is cloned so that the page holds its own ItemStack rather than the
            // recipe's.
            inventory.setItem(12, furnace.getInput().clone()); // Place smeltable in the middle row
            ItemStack furnaceBlock = new ItemStack(Material.FURNACE);
            setRecipeLabel(furnaceBlock);
            inventory.setItem(8, furnaceBlock); // Place Furnace in top-right
            // Food is checked before ores, so an edible result that also matches isOre gets only
            // the smoker in slot 7.
            if (isFood(result)) {
                ItemStack smokerBlock = new ItemStack(Material.SMOKER);
                setRecipeLabel(smokerBlock);
                inventory.setItem(7, smokerBlock); // Place Smoker next to the Furnace for Food
            } else if (isOre(result)) {
                ItemStack blastFurnaceBlock = new ItemStack(Material.BLAST_FURNACE);
                setRecipeLabel(blastFurnaceBlock);
                inventory.setItem(7, blastFurnaceBlock); // Place Blast Furnace next to the Furnace for ores and metals
            }
            resultAmount = furnace.getResult().getAmount();
        } else if (recipe instanceof StonecuttingRecipe) {
            StonecuttingRecipe stonecutting = (StonecuttingRecipe) recipe;
            inventory.setItem(12, stonecutting.getInput().clone()); // Place input in the middle row
            ItemStack stonecutter = new ItemStack(Material.STONECUTTER);
            setRecipeLabel(stonecutter);
            inventory.setItem(8, stonecutter); // Place Stonecutter in top-right
            resultAmount = stonecutting.getResult().getAmount();
        } else if (recipe instanceof ShapedRecipe) {
            ShapedRecipe shaped = (ShapedRecipe) recipe;
            Map<Character, ItemStack> ingredientMap = shaped.getIngredientMap();
            String[] shape = shaped.getShape();
            // A grid position maps to a slot through index = row * 3 + col, so row 1, column 2
            // gives index 5 and slot 13; the index check skips any position beyond nine.
            int[] slots = {2, 3, 4, 11, 12, 13, 20, 21, 22};
            for (int row = 0; row < shape.length; row++) {
                for (int col = 0; col < shape[row].length(); col++) {
                    int index = row * 3 + col;
                    if (index >= slots.length) continue;
                    char key = shape[row].charAt(col);
                    // Symbols with no ingredient, or with air, leave their grid slot empty.
                    ItemStack ingredient = ingredientMap.get(key);
                    if (ingredient != null && ingredient.getType() != Material.AIR) {
                        inventory.setItem(slots[index], ingredient.clone());
                    }
                }
            }
            ItemStack craftingTable = new ItemStack(Material.CRAFTING_TABLE);
            setRecipeLabel(craftingTable);
            inventory.setItem(8, craftingTable); // Place Crafting Table in top-right
            resultAmount = shaped.getResult().getAmount();
        } else if (recipe instanceof ShapelessRecipe) {
            ShapelessRecipe shapeless = (ShapelessRecipe) recipe;
            // Shapeless ingredients fill the grid in list order, left to right and top to bottom,
            // up to nine of them.
            List<ItemStack> ingredients = shapeless.getIngredientList();
            int[] slots = {2, 3, 4, 11, 12, 13, 20, 21, 22};
            for (int i = 0; i < ingredients.size() && i < slots.length; i++) {
                ItemStack item = ingredients.get(i);
                if (item != null && item.getType() != Material.AIR) {
                    inventory.setItem(slots[i], item.clone());
                }
            }
            ItemStack craftingTable = new ItemStack(Material.CRAFTING_TABLE);
            setRecipeLabel(craftingTable);
            inventory.setItem(8, craftingTable); // Place Crafting Table in top-right
            resultAmount = shapeless.getResult().getAmount();
        } else {
            return null; // Skip unexpected recipe types
        }

        // Result in slot 15
        ItemStack resultItem = new ItemStack(result, resultAmount);
        ItemMeta meta = resultItem.getItemMeta();
        if (meta != null) {
            meta.setDisplayName("§eResult: " + resultAmount + " " + toTitleCase(result.name().toLowerCase().replace('_', ' ')));
            resultItem.setItemMeta(meta);
        }
        inventory.setItem(15, resultItem);

        return inventory;
    }

    /**
     * A title is fixed when an inventory is created, so the page is retitled by copying it: a
     * same-size inventory with the new title gets the same contents, is opened, and replaces the
     * stored page at currentPage so later navigation uses the copy. Requires stored pages for the
     * player and a currentPage inside that list.
     */
    private void updatePageTitle(Player player, Inventory page, int currentPage, int totalPages, String baseTitle) {
        // For index 0 of 3 pages the title gets " (Page 1/3)"; a single page keeps the base title
        // unchanged.
        String newTitle = baseTitle + (totalPages > 1 ? " (Page " + (currentPage + 1) + "/" + totalPages + ")" : "");
        Inventory newInventory = Bukkit.createInventory(page.getHolder(), page.getSize(), newTitle);
        newInventory.setContents(page.getContents());
        player.openInventory(newInventory);
        playerRecipePages.get(player.getUniqueId()).set(currentPage, newInventory);
    }

    /**
     * Capitalises the first letter of each space-separated word and lower-cases the rest, dropping
     * the empty words left by repeated spaces; "oak planks" becomes "Oak Planks".
     */
    private String toTitleCase(String text) {
        String[] words = text.split(" ");
        StringBuilder titleCase = new StringBuilder();
        for (String word : words) {
            if (!word.isEmpty()) {
                titleCase.append(word.substring(0, 1).toUpperCase())
                        .append(word.substring(1).toLowerCase())
                        .append(" ");
            }
        }
        return titleCase.toString().trim();
    }

    /**
     * Gives a station item its hover label: the six station types have fixed labels, and any other
     * type falls back to its lower-cased name followed by "recipe".
     */
    private void setRecipeLabel(ItemStack block) {
        ItemMeta meta = block.getItemMeta();
        if (meta != null) {
            String label = switch (block.getType().name()) {
                case "FURNACE" -> "Use Furnace";
                case "SMOKER" -> "Use Smoker";
                case "BLAST_FURNACE" -> "Use Blast Furnace";
                case "STONECUTTER" -> "Use Stonecutter";
                case "CRAFTING_TABLE" -> "Use Crafting Table";
                case "SMITHING_TABLE" -> "Use Smithing Table";
                default -> block.getType().name().replace('_', ' ').toLowerCase() + " recipe";
            };
            meta.setDisplayName("§e" + label);
            block.setItemMeta(meta);
        }
    }

    /**
     * Edible results get a smoker icon next to the furnace on furnace pages.
     */
    private boolean isFood(Material material) {
        return material.isEdible();
    }

    /**
     * Name-based test for the blast furnace icon: it matches ingot, nugget and crystal suffixes,
     * and, through contains, any name with COPPER, RAW_ or ORE anywhere in it.
     */
    private boolean isOre(Material material) {
        String name = material.name();
        return name.endsWith("_INGOT") || name.endsWith("_NUGGET") || name.endsWith("_CRYSTAL") || 
               name.contains("COPPER") || name.contains("RAW_") || name.contains("ORE");
    }

    /**
     * Each pane gets a one-space display name, so hovering over filler shows no visible item name.
     */
    private ItemStack createFiller() {
        ItemStack filler = new ItemStack(Material.GREEN_STAINED_GLASS_PANE);
        ItemMeta meta = filler.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(" ");
            filler.setItemMeta(meta);
        }
        return filler;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {
        // Suggestions are given only for the first argument.
        if (args.length != 1) return Collections.emptyList();
        String input = args[0].toLowerCase();
        Set<String> resultItems = new HashSet<>();

        // Collect materials from all recipe types
        Iterator<Recipe> iterator = Bukkit.recipeIterator();
        // Collects the lower-cased result names of the four recipe types the command can render;
        // the set folds items that have several recipes into one entry.
        while (iterator.hasNext()) {
            Recipe recipe = iterator.next();
            if (recipe instanceof ShapedRecipe || recipe instanceof ShapelessRecipe ||
                recipe instanceof FurnaceRecipe || recipe instanceof StonecuttingRecipe) {
                resultItems.add(recipe.getResult().getType().name().toLowerCase());
            }
        }

        // Add Netherite tools/armor explicitly
        for (Material material : Material.values()) {
            if (isNetheriteToolOrArmor(material)) {
                resultItems.add(material.name().toLowerCase());
            }
        }

        // Keeps names that start with the lower-cased input and returns them in alphabetical order
        // as an unmodifiable list.
        return resultItems.stream()
                .filter(name -> name.startsWith(input))
                .sorted()
                .toList();
    }
}
