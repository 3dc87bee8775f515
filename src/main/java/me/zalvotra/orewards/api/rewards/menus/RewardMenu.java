/*
 * Builds a menu for one player listing the rewards in one category, then registers it. The reward
 * entries come from the API, and the title and row count are read from the category file under
 * that category's key. Each reward's current state, taken from the player's cached rewards,
 * becomes a button. Nothing is built or registered when the category is empty.
 */
package me.zalvotra.orewards.api.rewards.menus;

import java.util.List;

import me.zalvotra.orewards.ORewards;
import me.zalvotra.orewards.api.OYamlManager;
import me.zalvotra.orewards.api.cache.CacheManager;
import me.zalvotra.orewards.api.menu.MenuManager;
import me.zalvotra.orewards.api.menu.OMenu;
import me.zalvotra.orewards.api.rewards.Reward;
import me.zalvotra.orewards.utils.MessageUtils;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class RewardMenu {


    public RewardMenu(String id, Player p){

        // The first element of each entry array is read as the reward name.
        List<Object[]> rewards = ORewards.getApi().getRewardsByCategory(id);



        // An empty category returns before any menu exists, so no menu is opened or registered.
        if(rewards.isEmpty()) return;


        FileConfiguration config = ORewards.getApi().getCategoryFile().getConfig();
        // The trailing dot lets keys be appended directly; for example, id "daily" gives
        // "CategoryList.daily.GUITitle".
        String path = "CategoryList."+id+".";

        String gui_title = config.getString(path+"GUITitle");
        int rows = config.getInt(path+"rows");

        OMenu oMenu= new OMenu(gui_title, rows, p.getUniqueId());
        rewards.forEach(obj -> {

            String name_reward = (String) obj[0];

            // The name goes through resolveFileName before lookup, the same conversion the reset
            // command uses.
            Reward reward = CacheManager.getReward(p.getUniqueId(), OYamlManager.resolveFileName(name_reward));

            if(reward == null) {
                // This return leaves only the current lambda call, so the other rewards are still
                // added.
                MessageUtils.plugin(Bukkit.getConsoleSender(), "&cError to load file: "+name_reward);
                return;
            }

            oMenu.addButton(reward.getState());

        });

        MenuManager.register(oMenu);

    }


}
