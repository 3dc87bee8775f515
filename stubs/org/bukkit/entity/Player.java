// Stand-in for a player of the stand-in server: a name, an offline-mode UUID, an op flag and the inventory it has open.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender, OfflinePlayer {
    private final String name;
    private final UUID uuid;
    private boolean op;
    private Inventory openInventory;

    public Player(String name) {
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public boolean isOnline() {
        return Bukkit.getPlayer(uuid) == this;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public boolean hasPermission(String permission) {
        // Every permission follows the op flag alone here, whereas Bukkit also grants permissions
        // that default to true to players who are not op.
        return op;
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void openInventory(Inventory inventory) {
        closeInventory();
        openInventory = inventory;
        inventory.getViewers().add(this);
    }

    public void closeInventory() {
        if (openInventory == null) return;
        openInventory.getViewers().remove(this);
        openInventory = null;
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this));
    }
}
