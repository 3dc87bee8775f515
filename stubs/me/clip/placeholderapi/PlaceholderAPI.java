// Stand-in for PlaceholderAPI: replaces each %identifier_params% with the answer of the registered expansion.
package me.clip.placeholderapi;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class PlaceholderAPI {
    private static final Pattern PLACEHOLDER = Pattern.compile("%([^%_]+)_([^%]+)%");
    private static final Map<String, PlaceholderExpansion> expansions = new HashMap<>();

    public static boolean registerExpansion(PlaceholderExpansion expansion) {
        expansions.put(expansion.getIdentifier().toLowerCase(), expansion);
        return true;
    }

    public static String setPlaceholders(Player player, String text) {
        return setPlaceholders((OfflinePlayer) player, text);
    }

    /** An online player is answered by onPlaceholderRequest, an offline one by onRequest; null leaves the placeholder as typed. */
    public static String setPlaceholders(OfflinePlayer player, String text) {
        Matcher matcher = PLACEHOLDER.matcher(text);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            PlaceholderExpansion expansion = expansions.get(matcher.group(1).toLowerCase());
            // PlaceholderAPI calls onRequest for every player, and its default hands an online
            // player to onPlaceholderRequest; here an override of onRequest is skipped for online
            // players.
            String answer = expansion == null ? null : player instanceof Player && ((Player) player).isOnline()
                    ? expansion.onPlaceholderRequest((Player) player, matcher.group(2))
                    : expansion.onRequest(player, matcher.group(2));
            matcher.appendReplacement(result, Matcher.quoteReplacement(answer == null ? matcher.group() : answer));
        }
        matcher.appendTail(result);
        return result.toString();
    }
}
