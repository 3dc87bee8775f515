/*
 * Holds one player's until time, in epoch milliseconds, for one reward file, and builds that
 * reward's menu button. The button's material, amount, id, title and lore are suppliers that pick
 * the Available or Cooldown section whenever they are read, so one button serves both states. A
 * claim runs the file's commands as console, with placeholders filled in. It then stores the new
 * until in memory and in the database through setUntil.
 */
package me.zalvotra.orewards.api.rewards;

import java.util.UUID;

import me.zalvotra.orewards.ORewards;
import me.zalvotra.orewards.api.menu.MenuButton;
import me.zalvotra.orewards.utils.PlaceholdersUtils;
import me.zalvotra.orewards.utils.TimeUtils;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * One player's state of one reward file: available once until is not after now.
 */
public class Reward {

    private final UUID player;
    private final String name;
    private final FileConfiguration config;
    private long until;

    public Reward(UUID player, String name, FileConfiguration config, long until) {
        this.player = player;
        this.name = name;
        this.config = config;
        this.until = until;
    }

    public String getDisplayName() {
        return config.getString("RewardOptions.displayName");
    }

    public boolean isAvailable() {
        // An until equal to now already counts; 0, which reset sets, always does.
        return until <= System.currentTimeMillis();
    }

    /**
     * The time left, as "1d 2h 3m 4s".
     */
    public String getCooldownFormat() {
        // Time left below 0 becomes 0; 90061000 ms left gives 90061 s, shown as 1d 1h 1m 1s.
        long seconds = Math.max(0, until - System.currentTimeMillis()) / 1000;
        return seconds / 86400 + "d " + seconds / 3600 % 24 + "h " + seconds / 60 % 60 + "m " + seconds % 60 + "s";
    }

    /**
     * The button of the state that holds at each rebuild; a click claims the reward when it is
     * available.
     */
    public MenuButton getState() {
        // The owner must be online, because getPlayer gives null otherwise and owner::getName
        // would then throw at once.
        Player owner = Bukkit.getPlayer(player);
        PlaceholdersUtils placeholders = new PlaceholdersUtils(owner);
        placeholders.add("player_name", owner::getName);
        placeholders.add("reward_displayname", this::getDisplayName);
        placeholders.add("reward_cooldown", this::getCooldownFormat);

        MenuButton button = new MenuButton(() -> config.getString(state() + "material"), () -> config.getInt(state() + "amount"),
                () -> (byte) config.getInt(state() + "id"));
        button.setTitle(() -> config.getString(state() + "displayname"));
        button.setLore(() -> config.getStringList(state() + "lore"));
        button.setSlot(config.getInt("RewardOptions.slot"));
        button.setPlaceholders(placeholders);

        button.onClick(e -> {
            // During cooldown a click does nothing, so each cooldown allows one claim.
            if (!isAvailable()) return;
            config.getStringList("RewardOptions.commands").forEach(command -> Bukkit.dispatchCommand(Bukkit.getConsoleSender(), placeholders.parse(command)));
            setUntil(TimeUtils.createExpireDate(config.getIntegerList("RewardOptions.cooldown").stream().mapToInt(Integer::intValue).toArray()).getTime());
        });
        return button;
    }

    public void reset() {
        setUntil(0);
    }

    private String state() {
        return "States." + (isAvailable() ? "Available" : "Cooldown") + ".";
    }

    private void setUntil(long until) {
        // Memory and the database are updated together, so the time survives a restart.
        this.until = until;
        ORewards.getApi().getDatabase().updatePlayer(name, player, until);
    }
}
