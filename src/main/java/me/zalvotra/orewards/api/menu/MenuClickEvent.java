/*
 * Bukkit event that carries an OMenu together with the InventoryClickEvent that hit it. A listener
 * can cancel it through the Cancellable flag, which starts false.
 */
package me.zalvotra.orewards.api.menu;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * A click in a registered menu, fired before its button acts.
 */
public class MenuClickEvent extends Event implements Cancellable {

    /**
     * Bukkit reaches listeners through the static getHandlerList, so getHandlers must return this
     * same shared list.
     */
    private static final HandlerList handlers = new HandlerList();

    private final OMenu menu;
    private final InventoryClickEvent event;
    private boolean cancelled;

    public MenuClickEvent(OMenu menu, InventoryClickEvent event) {
        this.menu = menu;
        this.event = event;
    }

    public OMenu getMenu() {
        return menu;
    }

    public InventoryClickEvent getEvent() {
        return event;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
