// Stand-in for the Bukkit API's entry point to the server; it holds the stand-in server's state.
package org.bukkit;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

    static final Map<String, Player> online = new LinkedHashMap<>();
    static final ConsoleCommandSender console = new ConsoleCommandSender();
    static PluginManager pluginManager = new PluginManager();
    static BukkitScheduler scheduler = new BukkitScheduler();
    static JavaPlugin plugin;

    public static Player getPlayer(UUID uuid) {
        return online.values().stream().filter(p -> p.getUniqueId().equals(uuid)).findFirst().orElse(null);
    }

    public static Player getPlayer(String name) {
        // Exact names only; Bukkit also matches a player by the start of the name.
        return online.get(name.toLowerCase());
    }

    public static Collection<Player> getOnlinePlayers() {
        return online.values();
    }

    public static Inventory createInventory(InventoryHolder holder, int size, String title) {
        // The holder is dropped, unlike Bukkit.
        return new Inventory(size, title);
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public static BukkitScheduler getScheduler() {
        return scheduler;
    }

    public static String getVersion() {
        return "stand-in (MC: 1.16.5)";
    }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" ");
        PluginCommand command = plugin == null ? null : plugin.getCommand(words[0]);
        if (command == null) {
            // A server reports an unknown command; this stub prints it as ran instead.
            System.out.println("[" + sender.getName() + "] ran: " + commandLine);
            return false;
        }
        if (!command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(command.getUsage().replace("<command>", words[0]));
        }
        return true;
    }
}
