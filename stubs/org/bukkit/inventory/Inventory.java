// Stand-in for Bukkit's Inventory: a titled chest of slots and the players viewing it.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * A concrete class here, whereas Bukkit's Inventory is an interface the server creates.
 */
public class Inventory {
    private final String title;
    private final ItemStack[] items;
    private final List<Player> viewers = new ArrayList<>();

    public Inventory(int size, String title) {
        if (size <= 0 || size > 54 || size % 9 != 0) {
            throw new IllegalArgumentException("Size for custom inventory must be a multiple of 9 between 9 and 54 slots (got " + size + ")");
        }
        this.items = new ItemStack[size];
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    public List<Player> getViewers() {
        return viewers;
    }
}
