// Stand-in of the server API, not the real one: the base of a plug-in's main class, set up by the server that loads it.
package org.bukkit.plugin.java;

import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {
    private String name;
    private Map<String, PluginCommand> commands;
    private Logger logger;

    // The server hands the plug-in the name and the commands its plugin.yml declares.
    public final void init(String name, Map<String, PluginCommand> commands) {
        this.name = name;
        this.commands = commands;
        logger = Logger.getLogger(name);
        logger.setParent(Bukkit.getLogger());
    }

    public void onEnable() {
    }

    public String getName() {
        return name;
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }
}
