// Stand-in of the server API, not the real one: the state of one running server, which Bukkit hands on to.
package org.bukkit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;

public class Server {
    public final Map<NamespacedKey, Recipe> recipes = new LinkedHashMap<>();
    public final List<Player> players = new ArrayList<>();
    public final PluginManager pluginManager = new PluginManager();
    public final Logger logger;

    public Server(Logger logger) {
        this.logger = logger;
    }
}
