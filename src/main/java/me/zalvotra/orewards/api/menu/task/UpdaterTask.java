/*
 * Runs every period to refresh each registered menu's items. It unregisters menus whose owner went
 * offline or that nobody views, and cancels itself once none remain, so MenuManager.register
 * starts a new task.
 */
package me.zalvotra.orewards.api.menu.task;

import me.zalvotra.orewards.api.menu.MenuManager;
import me.zalvotra.orewards.api.menu.OMenu;

import org.bukkit.scheduler.BukkitRunnable;

public class UpdaterTask extends BukkitRunnable {

    private boolean runned = false;

    public void run() {

        if (MenuManager.getRegisteredMenus().size() == 0) {
            cancel();
            return;
        }
        // Size is re-read each pass because unregister shrinks the list, and the menu shifted into
        // index i waits until the next run.
        for (int i = 0; i < MenuManager.getRegisteredMenus().size(); i++) {
            if (MenuManager.getRegisteredMenus().get(i) == null) continue;
            OMenu menu = MenuManager.getRegisteredMenus().get(i);

            if (!menu.isValidOwner() || menu.getInv().getViewers().size() <= 0){
                MenuManager.unregister(menu);
                continue;
            }

            menu.loadButtons();

        }

    }

    public void start() {
        runned = true;
    }

    public boolean isRunned() {
        return runned;
    }

}
