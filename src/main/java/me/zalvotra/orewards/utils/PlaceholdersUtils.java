/*
 * Fills <key> tokens in text with values that registered Callables compute when parse runs. If
 * PlaceholderAPI is supported and a player was given, the result is then passed to PlaceholderAPI
 * for its own placeholders. Callers add keys first, then call parse on a string or a list.
 */
package me.zalvotra.orewards.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import me.clip.placeholderapi.PlaceholderAPI;
import me.zalvotra.orewards.ORewards;

import org.bukkit.entity.Player;

public class PlaceholdersUtils {
    /**
     * Keys are stored without angle brackets. It is a HashMap, so the order in which tokens are
     * replaced is not fixed.
     */
    public HashMap<String, Callable<Object>> placeholders = new HashMap<>();
    private final Player player;

    public PlaceholdersUtils(Player player){
        this.player = player;
    }

    public void add(String key, Callable<Object> value) {
        placeholders.put(key, value);
    }

    public void remove(String key) {
        placeholders.remove(key);
    }

    public HashMap<String, Callable<Object>> getPlaceholders() {
        return placeholders;
    }

    public String parse(String str) {
        String finalString = str;

        for (String key : getPlaceholders().keySet()) {
            try {
                // The key is used as a regex and the value as a replacement string, so regex
                // symbols in a key and $ or \ in a value take on their regex meaning. The value is
                // colour-processed before insertion.
                finalString = finalString.replaceAll("<" + key + ">",
                        MessageUtils.parseColor(getPlaceholders().get(key).call().toString()));
            }catch (Exception e) {
                // If the Callable throws, the token is replaced with the exception's message
                // instead.
                finalString = finalString.replaceAll("<" + key + ">",
                        e.getMessage());
            }
        }

        // Without a player, the PlaceholderAPI step is skipped and only the <key> tokens are
        // filled.
        if(ORewards.isPapiSupported && player != null) {
            return PlaceholderAPI.setPlaceholders(player, finalString);
        }else{
            return finalString;
        }

    }

    public List<String> parse(List<String> list) {
        List<String> finalList = new ArrayList<>();
        // Each string is parsed on its own, so every Callable runs again for each element.
        list.forEach(str -> finalList.add(parse(str)));

        return finalList;
    }
}
