// Stand-in of the game server, not the real one: it loads the plug-in named by plugin.yml on its classpath, has one
// player online and a few built-in recipes, and takes typed lines from standard input.
package standin;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryInteractEvent;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.StonecuttingRecipe;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
    private final PrintStream out;
    private final Server server;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final CommandSender console;
    public final Player player = new OnlinePlayer();

    public StandInServer(PrintStream out) {
        this.out = out;
        console = message -> out.println("[to console] " + message);
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                String source = record.getLoggerName() == null ? "" : "[" + record.getLoggerName() + "] ";
                out.println("[" + record.getLevel() + "] " + source + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        server = new Server(logger);
        Bukkit.setServer(server);
        server.players.add(player);
        addBuiltInRecipes();
    }

    private static NamespacedKey key(String name) {
        return new NamespacedKey("minecraft", name);
    }

    private static void addBuiltInRecipes() {
        Bukkit.addRecipe(new ShapedRecipe(key("torch"), new ItemStack(Material.TORCH, 4))
                .shape("C", "S").setIngredient('C', Material.COAL).setIngredient('S', Material.STICK));
        Bukkit.addRecipe(new ShapelessRecipe(key("flint_and_steel"), new ItemStack(Material.FLINT_AND_STEEL))
                .addIngredient(Material.IRON_INGOT).addIngredient(Material.FLINT));
        Bukkit.addRecipe(new FurnaceRecipe(key("iron_ingot_from_iron_ore"), new ItemStack(Material.IRON_INGOT), Material.IRON_ORE));
        Bukkit.addRecipe(new FurnaceRecipe(key("iron_ingot_from_raw_iron"), new ItemStack(Material.IRON_INGOT), Material.RAW_IRON));
        Bukkit.addRecipe(new FurnaceRecipe(key("cooked_beef"), new ItemStack(Material.COOKED_BEEF), Material.BEEF));
        Bukkit.addRecipe(new StonecuttingRecipe(key("stone_slab_from_stone"), new ItemStack(Material.STONE_SLAB, 2), Material.STONE));
    }

    // Reads plugin.yml, creates its main class, hands it its name and commands and enables it.
    @SuppressWarnings("unchecked")
    public void load() throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        for (String name : ((Map<String, Object>) description.get("commands")).keySet()) {
            commands.put(name, new PluginCommand(name));
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init((String) description.get("name"), commands);
        plugin.onEnable();
    }

    // One typed line: "/cmd args" from the player, "cmd args" from the console, "tab /cmd text", "click <slot>" or "drag".
    public void handle(String line) {
        out.println("> " + line);
        if (line.startsWith("tab /")) {
            String[] words = line.substring(5).split(" ", -1);
            PluginCommand command = commands.get(words[0]);
            String[] args = Arrays.copyOfRange(words, 1, words.length);
            out.println("[suggestions] " + (command == null ? "" : String.join(" ", command.tabComplete(player, words[0], args))));
        } else if (line.startsWith("click ")) {
            InventoryView view = player.getOpenInventory();
            ItemStack current = view.getTopInventory().getItem(Integer.parseInt(line.substring(6).trim()));
            call(new InventoryClickEvent(player, view, current));
        } else if (line.equals("drag")) {
            call(new InventoryDragEvent(player, player.getOpenInventory()));
        } else if (line.startsWith("/")) {
            dispatch(player, line.substring(1));
        } else {
            dispatch(console, line);
        }
    }

    private void call(InventoryInteractEvent event) {
        server.pluginManager.callEvent(event);
        out.println("[cancelled] " + event.isCancelled());
    }

    private void dispatch(CommandSender sender, String text) {
        String[] words = text.split(" ");
        PluginCommand command = commands.get(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private void print(InventoryView view) {
        out.println("[view] " + view.getTitle());
        Inventory inventory = view.getTopInventory();
        for (int row = 0; row < inventory.getSize(); row += 9) {
            StringJoiner slots = new StringJoiner(" | ", "  ", "");
            for (int slot = row; slot < row + 9; slot++) {
                ItemStack item = inventory.getItem(slot);
                String name = item == null ? null : item.getItemMeta().getDisplayName();
                slots.add(item == null ? "-" : item.getType() + " " + item.getAmount() + (name == null ? "" : " \"" + name + "\""));
            }
            out.println(slots);
        }
    }

    private final class OnlinePlayer implements Player {
        private final UUID id = UUID.randomUUID();
        private InventoryView view;

        @Override
        public void sendMessage(String message) {
            out.println("[to player] " + message);
        }

        @Override
        public UUID getUniqueId() {
            return id;
        }

        @Override
        public InventoryView openInventory(Inventory inventory) {
            view = new InventoryView(inventory);
            print(view);
            return view;
        }

        @Override
        public InventoryView getOpenInventory() {
            // Null until a view is opened here, while the real method returns the player's own
            // crafting view when nothing is open.
            return view;
        }
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        StandInServer host = new StandInServer(out);
        host.load();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                host.handle(line.trim());
            } catch (RuntimeException e) {
                out.println("[error] " + e);
            }
        }
    }
}
