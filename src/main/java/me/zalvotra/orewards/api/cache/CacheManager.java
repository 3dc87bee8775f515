/*
 * Keeps in memory, per player UUID, one Reward for each reward file. load reads these from the
 * database, and reset rebuilds them for all online players. It also holds the head texture map
 * that ORewardsAPI fills. Lookups for a player never loaded give null or an empty collection.
 */
package me.zalvotra.orewards.api.cache;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import me.zalvotra.orewards.ORewards;
import me.zalvotra.orewards.api.OYamlManager;
import me.zalvotra.orewards.api.database.IDatabase;
import me.zalvotra.orewards.api.rewards.Reward;

import org.bukkit.Bukkit;

/**
 * The rewards of each player, by reward file name less ".yml", and the head textures by player
 * name.
 */
public class CacheManager {

    public static final Map<String, String> TextureHeadCache = new HashMap<>();
    private static final Map<UUID, Map<String, Reward>> rewards = new HashMap<>();

    public static void load(UUID player) {
        IDatabase database = ORewards.getApi().getDatabase();
        // Keeps the reward files' name order, which the directory's TreeMap gives.
        Map<String, Reward> playerRewards = new LinkedHashMap<>();

        ORewards.getApi().getRewardsDirectory().getFiles().forEach((file, config) -> {
            String name = OYamlManager.resolveFileName(file);
            // A player without a row gets one before its until is read.
            if (!database.has(name, player)) database.registerPlayer(name, player);
            // The Reward is stored from the callback, so a file appears in the map only once
            // getPlayerRewardUntil calls back.
            database.getPlayerRewardUntil(name, player, until -> playerRewards.put(name, new Reward(player, name, config, until)));
        });

        rewards.put(player, playerRewards);
    }

    public static Reward getReward(UUID player, String name) {
        return rewards.getOrDefault(player, Collections.emptyMap()).get(name);
    }

    public static Collection<Reward> getRewards(UUID player) {
        return rewards.getOrDefault(player, Collections.emptyMap()).values();
    }

    public static int getAvailablesReward(UUID player) {
        return (int) getRewards(player).stream().filter(Reward::isAvailable).count();
    }

    public static void reset() {
        // Offline players' entries are dropped too; only online players are loaded again.
        rewards.clear();
        Bukkit.getOnlinePlayers().forEach(player -> load(player.getUniqueId()));
    }
}
