// Stand-in for a Minecraft server: enables the plug-in that plugin.yml names and takes console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.github.juliarn.npc.event.PlayerNPCInteractEvent;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class StandInServer {

    private final Map<String, Player> players = new HashMap<>();

    public StandInServer(File dataFolder) throws ReflectiveOperationException {
        Bukkit.online.clear();
        Bukkit.pluginManager = new PluginManager();
        Bukkit.scheduler = new BukkitScheduler();
        PluginDescriptionFile description = new PluginDescriptionFile(StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml"));
        Bukkit.plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        Bukkit.plugin.init(dataFolder, description);
        Bukkit.pluginManager.enablePlugin(() -> "PlaceholderAPI");
        Bukkit.pluginManager.enablePlugin(Bukkit.plugin);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File(args.length > 0 ? args[0] : "target/server/ORewards"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            try {
                if (!server.run(line)) break;
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
            }
        }
        server.stop();
    }

    /** Runs one console line; answers false for stop. */
    public boolean run(String line) throws InterruptedException {
        String[] words = line.trim().split(" ", 3);
        Player player = words.length < 2 ? null : players.computeIfAbsent(words[1].toLowerCase(), name -> new Player(words[1]));
        String rest = words.length < 3 ? "" : words[2];
        switch (words[0]) {
            case "join":
                Bukkit.online.put(player.getName().toLowerCase(), player);
                // Only PlayerJoinEvent is fired; a server fires the login events before it.
                Bukkit.pluginManager.callEvent(new PlayerJoinEvent(player));
                break;
            case "quit":
                quit(player);
                break;
            case "op":
                player.setOp(true);
                break;
            case "cmd":
                Bukkit.dispatchCommand(player, rest);
                break;
            case "click":
                if (player.getOpenInventory() == null) System.out.println("[console] " + player.getName() + " has no inventory open");
                else Bukkit.pluginManager.callEvent(new InventoryClickEvent(player, Integer.parseInt(rest.trim())));
                break;
            case "close":
                player.closeInventory();
                break;
            case "inv":
                printInventory(player);
                break;
            case "npc":
                Bukkit.pluginManager.callEvent(new PlayerNPCInteractEvent(player));
                break;
            case "papi":
                System.out.println("[papi " + player.getName() + "] " + PlaceholderAPI.setPlaceholders((OfflinePlayer) player, rest));
                break;
            case "wait":
                Bukkit.scheduler.tick(Math.round(Double.parseDouble(words[1]) * 20));
                break;
            case "stop":
                return false;
            case "":
                break;
            default:
                Bukkit.dispatchCommand(Bukkit.console, line.trim());
        }
        return true;
    }

    /** The players leave, as on a server's shutdown, and the plug-in is disabled. */
    public void stop() {
        new ArrayList<>(Bukkit.online.values()).forEach(StandInServer::quit);
        Bukkit.pluginManager.disablePlugin(Bukkit.plugin);
    }

    private static void quit(Player player) {
        // No PlayerQuitEvent is fired here, unlike on a server.
        player.closeInventory();
        Bukkit.online.remove(player.getName().toLowerCase());
    }

    private static void printInventory(Player player) {
        Inventory inventory = player.getOpenInventory();
        System.out.println("[inv " + player.getName() + "] " + (inventory == null ? "none" : inventory.getTitle()));
        for (int slot = 0; inventory != null && slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item == null) continue;
            ItemMeta meta = item.getItemMeta();
            String texture = meta instanceof SkullMeta && ((SkullMeta) meta).getProfile() != null
                    ? " texture=" + ((SkullMeta) meta).getProfile().getProperties().get("textures").getValue() : "";
            System.out.println("  " + slot + " " + item.getType() + " x" + item.getAmount() + " " + meta.getDisplayName() + " " + meta.getLore() + texture);
        }
    }
}
