/*
 * Bukkit entry point that keeps the enabled plug-in and its current ORewardsAPI in statics, so
 * other classes reach the files and the database through get() and getApi(). onEnable stores the
 * instance before the first load, since ORewardsAPI reads the data folder through get(). It then
 * wires the orewards command and the two listeners, and the placeholder expansion only when
 * PlaceholderAPI is enabled.
 */
package me.zalvotra.orewards;

import me.zalvotra.orewards.api.ORewardsAPI;
import me.zalvotra.orewards.commands.ORewardsCommand;
import me.zalvotra.orewards.listeners.MenuListener;
import me.zalvotra.orewards.listeners.PlayerJoinListener;
import me.zalvotra.orewards.papi.PapiExtension;
import me.zalvotra.orewards.utils.MessageUtils;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class ORewards extends JavaPlugin {

    /**
     * Stays false unless PlaceholderAPI was enabled when this plug-in started.
     */
    public static boolean isPapiSupported;
    private static ORewards instance;
    private static ORewardsAPI api;

    public static ORewards get() {
        return instance;
    }

    public static ORewardsAPI getApi() {
        return api;
    }

    /**
     * (Re)loads the files and the database; a failure is reported and the server keeps running.
     */
    public static void secureLoad() {
        try {
            // Closes the previous connection before the new load connects again.
            if (api != null) api.getDatabase().disconnect();
            api = new ORewardsAPI();
        } catch (Exception e) {
            MessageUtils.error(e);
        }
    }

    @Override
    public void onEnable() {
        instance = this;
        secureLoad();

        getCommand("orewards").setExecutor(new ORewardsCommand());
        Bukkit.getPluginManager().registerEvents(new MenuListener(), this);
        Bukkit.getPluginManager().registerEvents(new PlayerJoinListener(), this);

        if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            isPapiSupported = true;
            new PapiExtension().register();
        }
    }

    @Override
    public void onDisable() {
        if (api != null) api.getDatabase().disconnect();
    }
}
