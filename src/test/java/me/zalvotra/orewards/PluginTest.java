/*
 * End-to-end checks of startup on an empty folder, reload and its permission, the help and usage
 * text, and error reporting. Each runs on a fresh server from ServerTest.
 */
package me.zalvotra.orewards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class PluginTest extends ServerTest {

    @Test
    void enablesFromAnEmptyDataFolder() throws Exception {
        for (String file : new String[]{"config.yml", "category.yml", "rewards/daily.yml", "rewards/weekly.yml", "database.db"}) {
            // The file name is the failure message, so a failure names the missing file.
            assertTrue(Files.exists(folder.resolve(file)), file);
        }
        List<String> tables = new ArrayList<>();
        // Sorted by name, the tables must be exactly daily and weekly, one per shipped reward
        // file.
        ResultSet rs = ORewards.getApi().getDatabase().getConnection().createStatement()
                .executeQuery("SELECT name FROM sqlite_master WHERE type = 'table' ORDER BY name");
        while (rs.next()) tables.add(rs.getString(1));
        assertEquals(Arrays.asList("daily", "weekly"), tables);
    }

    @Test
    void reloadNeedsThePermissionAndRereadsTheFiles() throws Exception {
        // The title is changed on disk first, so only a reload that rereads category.yml can show
        // it.
        edit("category.yml", "'&8Rewards'", "'Claim here'");
        assertTrue(run("join Steve", "cmd Steve rw reload").contains("[Steve] ORewards -> You need more permissions!"));
        // The refused reload leaves the old title.
        assertTrue(run("cmd Steve rw", "inv Steve").contains("[inv Steve] Rewards\n"));

        assertTrue(run("op Steve", "cmd Steve orewards reload").contains("[Steve] ORewards -> Reload succesfully!"));
        assertTrue(run("cmd Steve rw", "inv Steve").contains("[inv Steve] Claim here\n"));
    }

    @Test
    void helpAndUsage() throws Exception {
        String help = run("rw help");
        assertTrue(help.contains("/rw reload - reload plugin config"));
        assertTrue(help.contains("/rw reset <player> <reward_name> - reset a player's reward, or all of them"));

        String usage = "[console] ORewards -> Please use /orewards help\n[console] /orewards [help|reload|reset <player> <reward|all>]\n";
        // No argument and an unknown one both give the same two-line usage.
        assertEquals(usage, run("orewards"));
        assertEquals(usage, run("orewards unknown"));
    }

    @Test
    void aBadRewardFileNameReachesTheErrorReport() throws Exception {
        // A copy named bad-name.yml must lead to a SQLiteException in the error report.
        Files.copy(folder.resolve("rewards/daily.yml"), folder.resolve("rewards/bad-name.yml"));
        String report = run("orewards reload");
        assertTrue(report.contains("ORewards Support Discord"));
        assertTrue(report.contains("REPORT LOG"));
        assertTrue(report.contains("SQLiteException"));

        // After the report, the join message still counts 2 rewards and the daily button still
        // shows.
        assertTrue(run("join Steve", "wait 3").contains("You have 2 rewards to claim"));
        assertTrue(run("cmd Steve rw", "inv Steve").contains("13 CHEST_MINECART x1 Daily reward"));
    }
}
