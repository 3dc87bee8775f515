/*
 * Executes the orewards command. With no arguments a player gets the category menu. With one
 * argument the subcommands are "reload", "help" and "deliveryman". With three arguments, "reset
 * <player> <reward|all>" clears rewards. Reload and reset check their own admin permission. Any
 * case that no branch handles falls through to the usage hint and returns false.
 */
package me.zalvotra.orewards.commands;

import me.zalvotra.orewards.ORewards;
import me.zalvotra.orewards.api.OYamlManager;
import me.zalvotra.orewards.api.cache.CacheManager;
import me.zalvotra.orewards.api.rewards.Reward;
import me.zalvotra.orewards.api.rewards.menus.RewardsCategoryMenu;
import me.zalvotra.orewards.utils.MessageUtils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ORewardsCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {

        // Only a player can be shown a menu, so the console gets the usage hint when it sends no
        // arguments.
        boolean isPlayer = commandSender instanceof Player;


        ORewards.getApi().getConfigFile().getConfig();


        String noPermission = "&cYou need more permissions!";
        String incomplete_args = "&cPlease use /orewards help";





        // When the sender is not a player, this branch does not return and control reaches the
        // usage message.
        if(args.length == 0){


            if(isPlayer){

                new RewardsCategoryMenu((Player) commandSender);



                return true;
            }

        }else if(args.length == 1){
                String subarg = args[0];


                if(subarg.equalsIgnoreCase("reload")){

                    // A sender without permission gets the message, yet the method still returns
                    // true below.
                    if(!commandSender.hasPermission("orewards.admin.reload")) {
                        MessageUtils.plugin(commandSender, noPermission);
                    }else{
                        // The cache is reset only after secureLoad has run.
                        ORewards.secureLoad();
                        CacheManager.reset();

                        MessageUtils.plugin(commandSender, "&aReload succesfully!");

                    }

                    // Returning true stops Bukkit from also printing the command's usage text.
                    return true;
                }

                if(subarg.equalsIgnoreCase("help")){

                    MessageUtils.send(commandSender, "", "", "");

                    MessageUtils.plugin(commandSender,
                            "/rw reload - reload plugin config",
                            "/rw reset <player> <reward_name> - reset a player's reward, or all of them");

                    MessageUtils.send(commandSender, "", "", "&eSupport Discord: &bhttps://support.example/discord","", "", "");

                    return true;
                }

                // This subcommand returns false without sending any message.
                if(subarg.equalsIgnoreCase("deliveryman")){


                    return false;
                }
        }else if(args.length == 3){
            String subarg = args[0];

            if(subarg.equalsIgnoreCase("reset")){

                if(!commandSender.hasPermission("orewards.admin.reset")){
                    MessageUtils.plugin(commandSender, noPermission);
                }else{


                    // getPlayer looks only at online players, so an offline name gives null.
                    Player player = Bukkit.getPlayer(args[1]);


                    if(player == null){

                        MessageUtils.plugin(commandSender, "&cCould not find a player with this name, possibly offline.");

                    }else{

                        // "all" is matched case-insensitively and resets every cached reward of
                        // the player. The success message is sent even when there are none.
                        if(args[2].equalsIgnoreCase("all")){

                            CacheManager.getRewards(player.getUniqueId()).forEach(r -> {

                                r.reset();

                            });

                            MessageUtils.plugin(commandSender, "&aReward was successfully reset!");
                        }else{
                            // The name is resolved the same way RewardMenu resolves it, so the
                            // same names match here.
                            Reward reward = CacheManager.getReward(player.getUniqueId(), OYamlManager.resolveFileName(args[2]));

                            if(reward == null){
                                MessageUtils.plugin(commandSender, "&cThere is no reward under this name.");
                            }else{
                                reward.reset();

                                MessageUtils.plugin(commandSender, "&aReward was successfully reset!");
                            }

                        }


                    }



                }



                // Any reset attempt ends here with true, whether it succeeded, lacked permission
                // or found no player.
                return true;
            }

        }


            // This is reached for unknown subcommands, unsupported argument counts, a reset with a
            // first argument other than "reset", and the console with no arguments.
            MessageUtils.plugin(commandSender, incomplete_args);




        return false;
    }
}
