package me.zalvotra.orewards.api.menu;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import me.zalvotra.orewards.ORewards;
import me.zalvotra.orewards.api.menu.task.UpdaterTask;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

/**
 * Static registry of every open menu across players. The updater task reads it.
 */
public class MenuManager {

    private static BukkitTask task;
    private static final List<OMenu> registeredMenus = new ArrayList<OMenu>();

    /**
     * The period of 20 ticks is about once per second. The task runs on the main thread, where the
     * listeners change this list and the menus.
     */
    public static void register(OMenu menu) {

        // start the updater task when none runs: it cancels itself once no menu is left
        if(task == null || task.isCancelled()) task = new UpdaterTask().runTaskTimer(ORewards.get(), 0, 20);
        // Registration also opens the menu right away.
        registeredMenus.add(menu);
        menu.open();

    }

    public static void unregister(OMenu menu) {

        registeredMenus.remove(menu);
        menu.close();

    }

    public static List<OMenu> getRegisteredMenus(){
        return registeredMenus;
    }

    public static OMenu getMenuByPlayer(UUID uuid) {
        // The first match wins if a player has several registered menus.
        return registeredMenus.stream().filter(menu -> Objects.equals(menu.getOwner(), uuid)).findFirst().orElse(null);
    }

    public static OMenu getMenuByTitle(String title) {
        return registeredMenus.stream().filter(menu -> menu.getTitle().equals(title)).findFirst().orElse(null);
    }

    public static boolean isMenu(Player player) {
        return getMenuByPlayer(player.getUniqueId()) != null;
    }

}
