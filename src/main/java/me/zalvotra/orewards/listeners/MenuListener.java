/*
 * Routes inventory and NPC events to the plugin's menus. A click by a player who has a registered
 * menu is re-fired as a MenuClickEvent. That event's handler cancels the raw click, runs the
 * button at the clicked slot and reloads the menu's buttons. Closing the inventory unregisters the
 * menu, and any NPC interaction opens the category menu.
 */
package me.zalvotra.orewards.listeners;

import com.github.juliarn.npc.event.PlayerNPCInteractEvent;

import me.zalvotra.orewards.api.menu.MenuButton;
import me.zalvotra.orewards.api.menu.MenuClickEvent;
import me.zalvotra.orewards.api.menu.MenuManager;
import me.zalvotra.orewards.api.menu.OMenu;
import me.zalvotra.orewards.api.rewards.menus.RewardsCategoryMenu;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

public class MenuListener implements Listener {



    @EventHandler
    public void handleClickMenu(InventoryClickEvent e){

        if(!(e.getWhoClicked() instanceof Player)) return;

        Player inventoryPlayer = (Player) e.getWhoClicked();


        // Clicks in inventories that are not registered menus are left untouched.
        if(!MenuManager.isMenu(inventoryPlayer)) return;


        MenuClickEvent menuClickEvent = new MenuClickEvent(MenuManager.getMenuByPlayer(inventoryPlayer.getUniqueId()), e);


        Bukkit.getPluginManager().callEvent(menuClickEvent);

    }


    @EventHandler
    public void onMenuClickEvent(MenuClickEvent e){

        // The raw click is cancelled before the check below, so items stay in place even if
        // another listener cancels the menu event.
        e.getEvent().setCancelled(true);

        if(e.isCancelled()) return;


        // The raw slot index picks the button; an empty slot yields null and nothing happens.
        MenuButton btn = e.getMenu().getButtonAt(e.getEvent().getSlot());

        if(btn == null) return;

        btn.handleAction(e);

        // The buttons are reloaded after the action so any state change from the click is shown.
        e.getMenu().loadButtons();

    }



    @EventHandler
    public void closeEvent(InventoryCloseEvent e){

        if(!(e.getPlayer() instanceof Player)) return;

        if(!MenuManager.isMenu((Player) e.getPlayer())) return;

        OMenu menu = MenuManager.getMenuByPlayer(e.getPlayer().getUniqueId());

        if(menu == null) return;


        // Unregistering on close stops later clicks in other inventories from being treated as
        // menu clicks.
        MenuManager.unregister(MenuManager.getMenuByPlayer(e.getPlayer().getUniqueId()));

    }


    @EventHandler
    public void onNpcClickEvent(PlayerNPCInteractEvent e){

        // No check is made on which NPC was used; every interaction opens the menu.
        new RewardsCategoryMenu(e.getPlayer());


    }



}
