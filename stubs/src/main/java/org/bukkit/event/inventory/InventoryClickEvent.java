// Stand-in of the server API, not the real one: a player clicks a slot of an open view.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryInteractEvent {
    private final ItemStack current;

    public InventoryClickEvent(Player who, InventoryView view, ItemStack current) {
        super(who, view);
        this.current = current;
    }

    public ItemStack getCurrentItem() {
        return current;
    }
}
