/*
 * Builds the top-level category menu for one player and registers it with MenuManager. Buttons
 * come from two sources. Each CategoryList entry gives one button per configured slot, and
 * clicking it opens that category's RewardMenu. Each reward file flagged displayInCategory adds
 * its current state button. One PlaceholdersUtils instance is shared by every category button, and
 * its available_rewards value is computed from the cache through a supplier.
 */
package me.zalvotra.orewards.api.rewards.menus;

import java.util.List;

import me.zalvotra.orewards.ORewards;
import me.zalvotra.orewards.api.cache.CacheManager;
import me.zalvotra.orewards.api.menu.MenuButton;
import me.zalvotra.orewards.api.menu.MenuManager;
import me.zalvotra.orewards.api.menu.OMenu;
import me.zalvotra.orewards.api.rewards.Reward;
import me.zalvotra.orewards.utils.PlaceholdersUtils;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class RewardsCategoryMenu {




    public RewardsCategoryMenu(Player player){


        // This placeholder set is shared by all category buttons, so each button reads the same
        // supplier.
        PlaceholdersUtils placeholdersUtils = new PlaceholdersUtils(player);

        FileConfiguration fileConfiguration = ORewards.getApi().getCategoryFile().getConfig();

        // The count is supplied lazily, so it reflects the cache at the time the placeholder is
        // evaluated.
        placeholdersUtils.add("available_rewards", () -> CacheManager.getAvailablesReward(player.getUniqueId()));


        String title = fileConfiguration.getString("CategoryGUIOptions.GUITitle");
        int rows = fileConfiguration.getInt("CategoryGUIOptions.rows");


        ConfigurationSection section = fileConfiguration.getConfigurationSection("CategoryList");

        OMenu categoryMenu = new OMenu(title, rows, player.getUniqueId());

        section.getKeys(false).forEach(key -> {

            String path = "CategoryList."+key+".";

            String material = fileConfiguration.getString(path+"DisplayItem.material");
            int amount = fileConfiguration.getInt(path+"DisplayItem.amount");
            // The int is cast to byte, so only values from -128 to 127 survive unchanged.
            byte data = (byte) fileConfiguration.getInt(path+"DisplayItem.id");

            String displayname = fileConfiguration.getString(path+"DisplayItem.displayname");
            List<String> lore = fileConfiguration.getStringList(path+"DisplayItem.lore");
            // The slot is read both as a single int and as a list, and isList decides which one is
            // used.
            int slot = fileConfiguration.getInt(path+"DisplayItem.slot");
            List<Integer> slots = fileConfiguration.getIntegerList(path+"DisplayItem.slot");
            boolean multipleSlots = fileConfiguration.isList(path+"DisplayItem.slot");


            // A list such as [10, 12] makes two identical buttons; a plain number makes one.
            if(multipleSlots){

                slots.forEach(s -> {

                    // Each supplier returns a value captured once for this key, so the config is
                    // not read again when the button is drawn.
                    MenuButton button = new MenuButton(()-> material, ()-> amount, ()-> data);

                    button.setTitle(()-> displayname);
                    button.setLore(() -> lore);
                    button.setSlot(s);
                    // The click builds a fresh RewardMenu for this category key, and that
                    // constructor registers the new menu itself.
                    button.onClick(e -> {
                        new RewardMenu(key, player);
                    });

                    categoryMenu.addButton(button);
                    button.setPlaceholders(placeholdersUtils);

                });

            }else{

                MenuButton button = new MenuButton(()-> material, ()-> amount, ()-> data);

                button.setTitle(()-> displayname);
                button.setLore(() -> lore);
                button.setSlot(slot);
                button.onClick(e -> {
                    new RewardMenu(key, player);
                });

                categoryMenu.addButton(button);
                button.setPlaceholders(placeholdersUtils);

            }

        });

        // The map is keyed by file name. Only files where displayInCategory is present and true
        // contribute a button.
        ORewards.getApi().getRewardsDirectory().getFiles().forEach((s, config) -> {

            boolean containDisplayInCategory = config.contains("RewardOptions.displayInCategory");


            if(containDisplayInCategory){

                if(config.getBoolean("RewardOptions.displayInCategory")){

                    // The ".yml" part is removed from the file name to form the reward name used
                    // as the cache key.
                    Reward reward = CacheManager.getReward(player.getUniqueId(),
                            s.replaceAll(".yml", ""));

                    // A reward file whose table could not be made has no reward and is left out.
                    if(reward != null) categoryMenu.addButton(reward.getState());

                }

            }

        });


        // The menu is registered only after every button from both sources has been added.
        MenuManager.register(categoryMenu);
    }




}
