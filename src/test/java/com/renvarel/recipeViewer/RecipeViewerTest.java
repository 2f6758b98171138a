package com.renvarel.recipeViewer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.IntStream;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

// Each test loads the plug-in as the stand-in server does and acts through the server's dispatch.
class RecipeViewerTest {
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /**
     * JUnit makes a new test instance per test, so each test starts with a new server holding only
     * the built-in recipes.
     */
    private final StandInServer server = new StandInServer(new PrintStream(printed, true, StandardCharsets.UTF_8));

    @BeforeEach
    void load() throws ReflectiveOperationException {
        // The enable messages stay in printed, which the first test reads before any run call
        // resets it.
        server.load();
    }

    /**
     * Only the output of these lines is returned, starting with each line's "> " echo.
     */
    private String run(String... lines) {
        printed.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    private String title() {
        return server.player.getOpenInventory().getTitle();
    }

    private ItemStack item(int slot) {
        return server.player.getOpenInventory().getTopInventory().getItem(slot);
    }

    /**
     * Empty slots map to null, which is why callers expecting an empty slot compare with
     * Arrays.asList, as List.of rejects nulls.
     */
    private List<Material> at(int... slots) {
        return IntStream.of(slots).mapToObj(slot -> item(slot) == null ? null : item(slot).getType()).toList();
    }

    private static long count(Predicate<Recipe> kind) {
        List<Recipe> recipes = new ArrayList<>();
        Bukkit.recipeIterator().forEachRemaining(recipes::add);
        return recipes.stream().filter(kind).count();
    }

    /**
     * Matches on result and ingredient, not key, so the test's own test:torch recipe counts as
     * well.
     */
    private static boolean isCharcoalTorch(Recipe recipe) {
        return recipe instanceof ShapelessRecipe shapeless && recipe.getResult().getType() == Material.TORCH
                && shapeless.getIngredientList().stream().anyMatch(item -> item.getType() == Material.CHARCOAL);
    }

    private static void addRecipe(Recipe recipe) {
        assertTrue(Bukkit.addRecipe(recipe));
    }

    @Test
    void enableAddsTheCharcoalTorchAndTheWoodRecipesOnceEvenWhenEnabledAgain() throws ReflectiveOperationException {
        assertTrue(printed.toString(StandardCharsets.UTF_8).contains("[INFO] [RecipeViewer] Added missing recipe for Charcoal Torch."));
        // If this second enable registered a key twice, addRecipe would throw out of load, so
        // reaching the counts already shows it did not.
        server.load(); // a reload enables the plug-in again while its recipes stay registered
        assertEquals(1, count(RecipeViewerTest::isCharcoalTorch));
        // No built-in recipe makes crafting tables or sticks, so all 11 of each come from
        // enabling.
        assertEquals(11, count(recipe -> recipe.getResult().getType() == Material.CRAFTING_TABLE));
        assertEquals(11, count(recipe -> recipe.getResult().getType() == Material.STICK));
        // 176 equals the 16 bed colours times the 11 plank types.
        assertEquals(176, count(recipe -> recipe.getResult().getType().name().endsWith("_BED")));
    }

    @Test
    void charcoalTorchIsNotAddedAgainWhenOneIsThere() throws ReflectiveOperationException {
        // This constructor repoints Bukkit at a new server with only the built-in recipes, so the
        // recipe added next and the load both use it.
        StandInServer again = new StandInServer(new PrintStream(printed, true, StandardCharsets.UTF_8));
        addRecipe(new ShapelessRecipe(new NamespacedKey("test", "torch"), new ItemStack(Material.TORCH)).addIngredient(Material.CHARCOAL));
        // Drops the output of the earlier load, which did announce the torch.
        printed.reset();
        again.load();
        assertFalse(printed.toString(StandardCharsets.UTF_8).contains("Charcoal Torch"));
        assertEquals(1, count(RecipeViewerTest::isCharcoalTorch));
    }

    @Test
    void recipeOpensAViewOfTheShapelessGridInListOrder() {
        // No plug-in name appears, so the record came from the unnamed server logger, unlike the
        // named plug-in logger's lines.
        assertTrue(run("/recipe flint_and_steel").contains("[INFO] Found 1 recipes for FLINT_AND_STEEL"));
        assertEquals("§0Recipe: Flint And Steel", title());
        // Iron comes before flint because the built-in recipe lists it first; slot 0 is filler and
        // slot 8 the station.
        assertEquals(Arrays.asList(Material.GREEN_STAINED_GLASS_PANE, Material.IRON_INGOT, Material.FLINT, null, Material.CRAFTING_TABLE),
                at(0, 2, 3, 4, 8));
        assertEquals("§eResult: 1 Flint And Steel", item(15).getItemMeta().getDisplayName());
    }

    @Test
    void shapedCellsLandInTheirGridSlots() {
        run("/recipe crafting_table");
        // The grid takes columns 2 to 4 of the first three rows (2-4, 11-13, 20-22), so this
        // two-by-two shape fills 2, 3, 11 and 12.
        assertEquals(Arrays.asList(Material.OAK_PLANKS, Material.OAK_PLANKS, null, Material.OAK_PLANKS, Material.OAK_PLANKS, null, null),
                at(2, 3, 4, 11, 12, 13, 20));
    }

    @Test
    void furnaceAndStonecutterPagesShowTheInputAndTheirStations() {
        // A furnace-only recipe, with no smoker or blast furnace page to pair with it.
        addRecipe(new FurnaceRecipe(new NamespacedKey("test", "charcoal"), new ItemStack(Material.CHARCOAL), Material.OAK_PLANKS));
        run("/recipe cooked_beef");
        // Slot 8 holds the furnace, slot 7 the extra station and 12 the input; the charcoal page
        // below has only filler in slot 7.
        assertEquals(List.of(Material.SMOKER, Material.FURNACE, Material.BEEF), at(7, 8, 12));
        run("/recipe iron_ingot");
        // Iron ingot has two furnace recipes; the ore one is registered first, so its page shows
        // here.
        assertEquals(List.of(Material.BLAST_FURNACE, Material.FURNACE, Material.IRON_ORE), at(7, 8, 12));
        run("/recipe charcoal");
        assertEquals(List.of(Material.GREEN_STAINED_GLASS_PANE, Material.FURNACE, Material.OAK_PLANKS), at(7, 8, 12));
        run("/recipe stone_slab");
        assertEquals(List.of(Material.STONECUTTER, Material.STONE), at(8, 12));
        assertEquals("§eResult: 2 Stone Slab", item(15).getItemMeta().getDisplayName());
    }

    @Test
    void recipesWithEqualInputsShowOnce() {
        // Same inputs in another order and amount, which still leave a single page with no page
        // suffix.
        addRecipe(new ShapelessRecipe(new NamespacedKey("test", "flint_and_steel"), new ItemStack(Material.FLINT_AND_STEEL, 2))
                .addIngredient(Material.FLINT).addIngredient(Material.IRON_INGOT));
        assertTrue(run("/recipe flint_and_steel").contains("Found 1 recipes"));
        assertEquals("§0Recipe: Flint And Steel", title());
    }

    @Test
    void arrowsBrowseThePages() {
        // The built-in shaped torch and the enabled charcoal torch make two pages, with arrows at
        // 18 and 26.
        run("/recipe torch");
        assertEquals("§0Recipe: Torch (Page 1/2)", title());
        assertEquals(List.of(Material.ARROW, Material.ARROW), at(18, 26));
        run("click 26");
        assertEquals("§0Recipe: Torch (Page 2/2)", title());
        assertEquals(List.of(Material.STICK, Material.CHARCOAL), at(2, 3));
        run("click 18");
        assertEquals("§0Recipe: Torch (Page 1/2)", title());
        // The shape C over S puts coal at 2 and stick one row down at 11.
        assertEquals(List.of(Material.COAL, Material.STICK), at(2, 11));
    }

    @Test
    void arrowsDoNothingPastTheFirstOrLastPageOrInAViewLeftOpenOverAReload() throws ReflectiveOperationException {
        run("/recipe torch");
        assertFalse(run("click 18").contains("[view]"));
        assertEquals("§0Recipe: Torch (Page 1/2)", title());
        run("click 26");
        assertFalse(run("click 26").contains("[view]"));
        assertEquals("§0Recipe: Torch (Page 2/2)", title());
        // The old plug-in's listener sits in the earlier server's PluginManager, so only the new
        // plug-in sees this click, in an inventory the old one built.
        StandInServer reloaded = new StandInServer(new PrintStream(printed, true, StandardCharsets.UTF_8));
        reloaded.load();
        reloaded.player.openInventory(server.player.getOpenInventory().getTopInventory());
        printed.reset();
        reloaded.handle("click 26");
        assertFalse(printed.toString(StandardCharsets.UTF_8).contains("[view]"));
    }

    @Test
    void netheriteItemsGetASmithingPage() {
        run("/recipe netherite_sword");
        assertEquals("§0Recipe: Netherite Sword", title());
        // Template, base and addition sit at 11 to 13, the result at 15 and the table at 8.
        assertEquals(List.of(Material.SMITHING_TABLE, Material.NETHERITE_UPGRADE_SMITHING_TEMPLATE, Material.DIAMOND_SWORD,
                Material.NETHERITE_INGOT, Material.NETHERITE_SWORD), at(8, 11, 12, 13, 15));
    }

    @Test
    void mistakesAreAnswered() {
        // A line without a slash comes from the console, whose messages carry terminal colour
        // codes instead of section signs.
        assertTrue(run("recipe torch").contains("[to console] \u001B[31m\u001B[1m[RecipeViewer]\u001B[0m \u001B[31mError: The /recipe command can only be used by a player."));
        assertTrue(run("/recipe").contains("[to player] §c§l[RecipeViewer] §cUsage: /recipe <item>"));
        assertTrue(run("/recipe nothing_here").contains("[to player] §c§l[RecipeViewer] §cThis item does not exist"));
        assertTrue(run("/recipe dirt").contains("[to player] §c§l[RecipeViewer] §cThe Item §nDirt§c is not craftable"));
    }

    @Test
    void clicksAndDragsInARecipeViewAreCancelled() {
        run("/recipe torch");
        assertTrue(run("click 2").contains("[cancelled] true"));
        assertTrue(run("drag").contains("[cancelled] true"));
    }

    @Test
    void clicksInOtherViewsAreLeftAlone() {
        server.player.openInventory(Bukkit.createInventory(null, 27, "Chest"));
        assertTrue(run("click 0").contains("[cancelled] false"));
        assertTrue(run("drag").contains("[cancelled] false"));
    }

    @Test
    void tabCompletesTheFirstArgumentOnly() {
        // STONE and STONECUTTER also start with st, but only stick and stone_slab are made by a
        // registered recipe here.
        assertTrue(run("tab /recipe st").contains("[suggestions] stick stone_slab\n"));
        assertTrue(run("tab /recipe netherite_s").contains("[suggestions] netherite_shovel netherite_sword\n"));
        // The trailing space leaves an empty second argument, and that gets no suggestions.
        assertTrue(run("tab /recipe torch ").contains("[suggestions] \n"));
    }
}
