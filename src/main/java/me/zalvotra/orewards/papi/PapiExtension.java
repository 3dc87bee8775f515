/*
 * Exposes per-player reward data to PlaceholderAPI under the orewards identifier, so its
 * placeholders resolve to a reward's cooldown text, the number of available rewards, or a
 * configured available or not-available message. Both request methods use the same dispatch: the
 * parameter is matched, the reward name is stripped out and resolved through OYamlManager, and the
 * reward is read from CacheManager by the player's UUID. Unmatched parameters and rewards not in
 * the cache give null. Creating the expansion logs a hook message to the console.
 */
package me.zalvotra.orewards.papi;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import me.zalvotra.orewards.ORewards;
import me.zalvotra.orewards.api.OYamlManager;
import me.zalvotra.orewards.api.cache.CacheManager;
import me.zalvotra.orewards.api.rewards.Reward;
import me.zalvotra.orewards.utils.MessageUtils;
import me.zalvotra.orewards.utils.PlaceholdersUtils;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class PapiExtension extends PlaceholderExpansion {

    public PapiExtension(){
        MessageUtils.plugin(Bukkit.getConsoleSender(), "&aPlaceholdersAPI hooked!");
    }

    @Override
    public String getIdentifier() {
        return "orewards";
    }

    @Override
    public String getAuthor() {
        return "exampleauthor";
    }

    @Override
    public String getVersion() {
        // Reports the plugin's own version from its description, so the expansion version follows
        // the plugin's.
        return ORewards.get().getDescription().getVersion();
    }


    @Override
    public String onRequest(OfflinePlayer player, String params) {
        // For example, "cooldown_daily" becomes "daily" before name resolution; replaceAll removes
        // every "cooldown_" occurrence, not only the leading one.
        if(params.startsWith("cooldown")) {
            String rewardName = OYamlManager.resolveFileName(params.replaceAll("cooldown_", ""));
            Reward reward = CacheManager.getReward(player.getUniqueId(), rewardName);

            // Returning null tells PlaceholderAPI the placeholder was not handled, so the text
            // stays as typed.
            if(reward == null) return null;

            return reward.getCooldownFormat();
        }else if(params.equalsIgnoreCase("availables")){
            // This exact match must come before the startsWith("available") test below, because
            // "availables" also starts with "available" and would otherwise be read as a reward
            // name.
            return String.valueOf(CacheManager.getAvailablesReward(player.getUniqueId()));
        }else if(params.startsWith("available")){
            String rewardName = OYamlManager.resolveFileName(params.replaceAll("available_", ""));
            Reward reward = CacheManager.getReward(player.getUniqueId(), rewardName);

            if(reward == null) return null;

            FileConfiguration config = ORewards.getApi().getConfigFile().getConfig();

            // Both messages are read from the config on every request, so config changes apply
            // without re-registering the expansion.
            String available = config.getString("Messages.PlaceholderAPI.getRewardIsAvailable.Available");
            String noAvailable = config.getString("Messages.PlaceholderAPI.getRewardIsAvailable.NoAvailable");

            String message = "";
            if(reward.isAvailable()){
                message = available;
            }else{
                message = noAvailable;
            }

            // With a null player, parse fills only <reward_displayname> and skips PlaceholderAPI,
            // so other placeholders in the message stay unexpanded here.
            PlaceholdersUtils placeholdersUtils = new PlaceholdersUtils(null);
            placeholdersUtils.add("reward_displayname", () -> {
                return reward.getDisplayName();
            });

            return placeholdersUtils.parse(message);

        }else{
            return null;
        }

    }

    /**
     * Same dispatch as onRequest for an online Player. The only difference is that the player is
     * passed to PlaceholdersUtils, so PlaceholderAPI placeholders inside the chosen message are
     * expanded as well.
     */
    @Override
    public String onPlaceholderRequest(Player player, String params) {
        if(params.startsWith("cooldown")) {
            String rewardName = OYamlManager.resolveFileName(params.replaceAll("cooldown_", ""));
            Reward reward = CacheManager.getReward(player.getUniqueId(), rewardName);

            if(reward == null) return null;

            return reward.getCooldownFormat();
        }else if(params.equalsIgnoreCase("availables")){
            return String.valueOf(CacheManager.getAvailablesReward(player.getUniqueId()));
        }else if(params.startsWith("available")){
            String rewardName = OYamlManager.resolveFileName(params.replaceAll("available_", ""));
            Reward reward = CacheManager.getReward(player.getUniqueId(), rewardName);

            if(reward == null) return null;

            FileConfiguration config = ORewards.getApi().getConfigFile().getConfig();

            String available = config.getString("Messages.PlaceholderAPI.getRewardIsAvailable.Available");
            String noAvailable = config.getString("Messages.PlaceholderAPI.getRewardIsAvailable.NoAvailable");

            String message = "";
            if(reward.isAvailable()){
                message = available;
            }else{
                message = noAvailable;
            }

            PlaceholdersUtils placeholdersUtils = new PlaceholdersUtils(player);
            placeholdersUtils.add("reward_displayname", () -> {
                return reward.getDisplayName();
            });

            return placeholdersUtils.parse(message);

        }else{
            return null;
        }
    }
}
