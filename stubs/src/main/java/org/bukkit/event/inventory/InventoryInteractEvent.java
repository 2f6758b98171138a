// Stand-in of the server API, not the real one: a player acting on an open view; a handler may cancel it.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryView;

public abstract class InventoryInteractEvent {
    private final Player who;
    private final InventoryView view;
    private boolean cancelled;

    protected InventoryInteractEvent(Player who, InventoryView view) {
        this.who = who;
        this.view = view;
    }

    public Player getWhoClicked() {
        return who;
    }

    public InventoryView getView() {
        return view;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
