// Stand-in of the server API, not the real one: a player online, as the server that runs it sees them.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public interface Player extends CommandSender {
    UUID getUniqueId();

    InventoryView openInventory(Inventory inventory);

    InventoryView getOpenInventory();
}
