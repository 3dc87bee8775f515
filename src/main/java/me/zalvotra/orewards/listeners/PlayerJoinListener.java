/*
 * When a player joins, loads their rewards into the cache and builds both welcome messages with
 * player placeholders. The message is chosen by the number of rewards available, and it is sent
 * after a delay read from the config.
 */
package me.zalvotra.orewards.listeners;

import me.zalvotra.orewards.ORewards;
import me.zalvotra.orewards.api.cache.CacheManager;
import me.zalvotra.orewards.utils.MessageUtils;
import me.zalvotra.orewards.utils.PlaceholdersUtils;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {


    @EventHandler
    public void joinPlayer(PlayerJoinEvent e){


        // Loading has to come first, because the placeholders and the choice below read this
        // player's cache.
        CacheManager.load(e.getPlayer().getUniqueId());


        PlaceholdersUtils placeholdersUtils = new PlaceholdersUtils(e.getPlayer());


        // Both placeholders are suppliers, so the values are taken when parse runs on the next
        // lines.
        placeholdersUtils.add("rewards_availables", ()-> CacheManager.getAvailablesReward(e.getPlayer().getUniqueId()));
        placeholdersUtils.add("player_name", ()-> e.getPlayer().getName());


        String availablesMessage = placeholdersUtils.parse(ORewards.getApi().getConfigFile().getConfig().getString("Messages.WelcomeRewardAvailable.Availables"));
        String noAvailable = placeholdersUtils.parse(ORewards.getApi().getConfigFile().getConfig().getString("Messages.WelcomeRewardAvailable.NoAvailable"));

        // A count of 0 selects NoAvailable and any count of 1 or more selects Availables; both
        // texts were parsed beforehand.
        String message = (CacheManager.getAvailablesReward(e.getPlayer().getUniqueId()) >= 1 ? availablesMessage : noAvailable);

        // The delay is in seconds and multiplied by 20 ticks, so a value of 3 gives 60 ticks, and
        // a missing key gives 0.
        Bukkit.getScheduler().runTaskLater(ORewards.get(), new Runnable() {
            @Override
            public void run() {

                // The message text was fixed at join time; only the sending is delayed.
                MessageUtils.send(e.getPlayer(), message);

            }
        }, ORewards.getApi().getConfigFile().getConfig().getLong("Messages.WelcomeRewardAvailable.Delay") * 20);





    }



}
