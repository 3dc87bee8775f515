/*
 * Console and chat message helpers. Every output path converts colour codes through
 * IridiumColorAPI, and plugin messages get an ORewards prefix before send delivers them. error
 * turns an exception into a report: it uploads the stack trace through PastebinAPI and prints it
 * to the console.
 */
package me.zalvotra.orewards.utils;

import com.iridium.iridiumcolorapi.IridiumColorAPI;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.zalvotra.orewards.api.PastebinAPI;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class MessageUtils {
    public static String parseColor(String str) {
        return IridiumColorAPI.process(str);
    }

    public static List<String> parseColorList(List<String> list) {
        List<String> finalList = new ArrayList<>();
        list.forEach(str -> finalList.add(parseColor(str)));

        return finalList;
    }

    public static void log(String... str) {
        // The parts are joined into one string before the prefix is added, so with several
        // arguments only the first line carries the prefix. Colours are processed here and again
        // in send.
        plugin(Bukkit.getConsoleSender(), parseColor(String.join("\n", str)));
    }

    public static void error(Exception e) {
        log("&cORewards Support Discord: &bhttps://support.example/invite/placeholder");

        // Captures the stack trace as a string so the same text can be both uploaded and printed.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        String sStackTrace = sw.toString();

        String pasteBinUrl = PastebinAPI.createPaste(sStackTrace);

        // The link is logged only when createPaste returned one, but the full trace below is
        // printed either way.
        if(pasteBinUrl != null) {
            log("&cReport Error Log: " + pasteBinUrl);
        }

        log("&8============================== REPORT LOG ==============================","", "", "", "&c" + sStackTrace, "", "", "&8END REPORT LOG ======================");
    }

    public static void send(CommandSender sender, String... str) {
        sender.sendMessage(parseColor(String.join("\n", str)));
    }

    public static void plugin(CommandSender sender, String... str) {
        // Each argument is prefixed on its own and then joined with newlines, so plugin(s, "a",
        // "b") sends two prefixed lines.
        send(sender, Arrays.stream(str).map(m -> "&eORewards &7-> &r" + m).toArray(String[]::new));
    }
}
