// Stand-in of the server API, not the real one: a player drags items across an open view.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryView;

public class InventoryDragEvent extends InventoryInteractEvent {
    public InventoryDragEvent(Player who, InventoryView view) {
        super(who, view);
    }
}
