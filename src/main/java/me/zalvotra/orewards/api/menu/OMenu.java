/*
 * Wraps a chest inventory shown to one owner, built from a title, a row count and MenuButtons
 * placed by slot. build creates the inventory at rows times 9 slots, and loadButtons writes each
 * button's freshly built item into its slot. UpdaterTask calls loadButtons again every period to
 * refresh. open rebuilds and shows the menu only while the owner is online. MenuManager finds
 * menus by owner or title.
 */
package me.zalvotra.orewards.api.menu;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.zalvotra.orewards.api.menu.task.UpdaterTask;
import me.zalvotra.orewards.utils.MessageUtils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class OMenu {

    private final String title;
    private int rows;
    private Inventory inv;
    private final UUID owner;
    private final List<MenuButton> buttons = new ArrayList<>();
    private UpdaterTask updaterTask;

    public OMenu(String title, int rows, UUID owner) {
        this.title = title;
        this.rows = rows;
        this.owner = owner;
    }

    public void build(){
        try{
            // Three rows give 27 slots. A size Bukkit rejects is caught here, leaving inv as it
            // was.
            inv = Bukkit.createInventory(null, rows * 9, MessageUtils.parseColor(title));
            loadButtons();
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtils.log("&4ORewards-Error -> &c" + e.getMessage());
        }

    }

    public void loadButtons(){
        // A button whose item failed to build puts null and clears its slot. When slots repeat,
        // the later button in the list wins.
        buttons.forEach(e -> {inv.setItem(e.getSlot(), e.getItemStack());});
    }

    public Inventory getInv(){
        return inv;
    }

    public UUID getOwner(){
        return owner;
    }

    public boolean isValidOwner(){
        final Player menuOwner = Bukkit.getPlayer(owner);
        return (menuOwner != null && menuOwner.isOnline());
    }

    public void open() {
        close();
        build();
        // Each open creates a new Inventory, so anything holding the previous one no longer sees
        // updates.
        if (isValidOwner()) Bukkit.getPlayer(owner).openInventory(getInv());
    }

    public void close() {
        if(!isValidOwner()) return;
        Bukkit.getPlayer(owner);
    }

    public void addButton(MenuButton btn){
        buttons.add(btn);
    }

    public void removeButton(MenuButton btn){
        buttons.remove(btn);
    }

    public List<MenuButton> getButtons(){
        return buttons;
    }

    public MenuButton getButtonAt(int slot){
        return buttons.stream().filter(e -> e.getSlot() == slot).findFirst().orElse(null);
    }

    public String getTitle(){
        return this.title;
    }



}
