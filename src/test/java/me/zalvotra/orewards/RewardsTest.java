/*
 * Player-side checks of the shipped example rewards: the delayed join message, the category menu,
 * claims and cooldowns that outlast a restart, and resets. They also cover placeholders online and
 * offline, menu refresh and head textures.
 */
package me.zalvotra.orewards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.UUID;

import me.zalvotra.orewards.api.menu.MenuManager;
import me.zalvotra.orewards.api.menu.OMenu;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class RewardsTest extends ServerTest {

    private static final String CATEGORY_MENU = "[inv Steve] Rewards\n"
            + "  11 CHEST x1 General rewards [Rewards to claim: 2]\n"
            + "  13 CHEST_MINECART x1 Daily reward [Click to claim it!]\n"
            + "  15 DIAMOND x2 VIP rewards [Rewards to claim: 2]\n"
            + "  16 DIAMOND x2 VIP rewards [Rewards to claim: 2]\n";

    @Test
    void joiningTellsHowManyRewardsWaitAfterTheDelay() throws Exception {
        // Nothing by 2.9 s, which is 58 ticks; the 2 ticks of wait 0.1 reach 60, three seconds,
        // and the message.
        assertFalse(run("join Steve", "wait 2.9").contains("Welcome"));
        assertEquals("[Steve] Welcome Steve! You have 2 rewards to claim: /rw\n", run("wait 0.1"));

        // In the category menu, 13 claims daily and 15 opens the vip menu, whose 13 claims weekly,
        // so after a rejoin none is left.
        run("cmd Steve rw", "click Steve 13", "click Steve 15", "click Steve 13", "quit Steve");
        assertTrue(run("join Steve", "wait 3").contains("[Steve] Welcome Steve! You have no rewards to claim."));
    }

    @Test
    void theCommandAndAnNpcOpenTheCategoryMenu() throws Exception {
        // the category amount 2 of vip shows on both of its slots
        assertEquals(CATEGORY_MENU, run("join Steve", "cmd Steve orewards", "inv Steve"));
        assertEquals(CATEGORY_MENU, run("close Steve", "npc Steve", "inv Steve"));
    }

    @Test
    void aRewardIsClaimedOnceAndCoolsDownAcrossARestart() throws Exception {
        // Slot 11 opens General rewards, whose slot 13 holds daily.
        run("join Steve", "cmd Steve rw", "click Steve 11");
        String claim = run("click Steve 13", "inv Steve");
        // The claim runs the reward's command as console, printed after ran:, and the button takes
        // its cooldown look at once; the pattern allows for some seconds passing.
        assertTrue(claim.matches("(?s).*ran: give Steve diamond 1\n\\[inv Steve\\] General rewards\n  13 MINECART x1 Daily reward \\[Again in (0d 23h 59m 5.|1d 0h 0m 0)s.*"));
        assertEquals("", run("click Steve 13"));

        ResultSet rs = ORewards.getApi().getDatabase().getConnection().createStatement().executeQuery("SELECT until FROM daily");
        // 86,000,000 ms sits just under a day's 86,400,000, so the stored until is about a day
        // ahead.
        assertTrue(rs.next() && rs.getLong(1) > System.currentTimeMillis() + 86_000_000L);

        // After the restart the cooldown can only come from database.db.
        restart();
        assertTrue(run("join Steve", "cmd Steve rw", "inv Steve").contains("13 MINECART x1 Daily reward"));
        assertEquals("", run("click Steve 13"));
    }

    @Test
    void resetMakesRewardsAvailableAgain() throws Exception {
        run("join Steve", "join Alex", "cmd Steve rw", "click Steve 13", "click Steve 15", "click Steve 13", "close Steve");
        assertEquals("[papi Steve] 0\n", run("papi Steve %orewards_availables%"));

        // Refused without permission, then for an offline player and for an unknown reward.
        assertTrue(run("cmd Alex rw reset Steve daily").contains("[Alex] ORewards -> You need more permissions!"));
        assertTrue(run("rw reset Bob daily").contains("Could not find a player with this name, possibly offline."));
        assertTrue(run("rw reset Steve monthly").contains("There is no reward under this name."));

        assertTrue(run("rw reset Steve daily.yml").contains("[console] ORewards -> Reward was successfully reset!"));
        assertEquals("[papi Steve] 1 0d 0h 0m 0s\n", run("papi Steve %orewards_availables% %orewards_cooldown_daily%"));
        run("rw reset Steve all");
        assertEquals("[papi Steve] 2\n", run("papi Steve %orewards_availables%"));
    }

    @Test
    void placeholdersForOnlineAndOfflinePlayers() throws Exception {
        String text = "%orewards_availables% %orewards_available_daily% %orewards_unknown%";
        // The &a stays, since run removes only § codes, and an unknown placeholder stays as typed.
        assertEquals("[papi Steve] 2 &aDaily reward is available %orewards_unknown%\n", run("join Steve", "papi Steve " + text));

        run("cmd Steve rw", "click Steve 13");
        assertEquals("[papi Steve] 1 &cDaily reward is on cooldown %orewards_unknown%\n", run("papi Steve " + text));
        run("quit Steve");
        // Once Steve quits the placeholder is answered through onRequest, and the answer must not
        // change.
        assertEquals("[papi Steve] 1 &cDaily reward is on cooldown %orewards_unknown%\n", run("papi Steve " + text));
        // Bob never joined: the count is 0 and the per-reward cooldown stays as typed.
        assertEquals("[papi Bob] 0 %orewards_cooldown_daily%\n", run("papi Bob %orewards_availables% %orewards_cooldown_daily%"));
    }

    @Test
    void closingAMenuUnregistersItAndTheRefreshDropsOneNobodyViews() throws Exception {
        run("join Steve", "cmd Steve rw", "close Steve");
        assertTrue(MenuManager.getRegisteredMenus().isEmpty());

        // the refresh stopped when no menu was left; a later menu is refreshed again
        run("wait 1");
        // This menu has no viewer, so one second later the refresh must have dropped it.
        MenuManager.register(new OMenu("Nobody", 1, UUID.randomUUID()));
        run("wait 1");
        assertTrue(MenuManager.getRegisteredMenus().isEmpty());
    }

    @Test
    void anOpenMenuShowsTheEndOfACooldown() throws Exception {
        // In this file, [0, 1, 0, 0, 0] gives the one-day cooldown seen in the claim test; [0, 0,
        // 0, 0, 1] ends within the two-second wait below.
        edit("rewards/daily.yml", "[0, 1, 0, 0, 0]", "[0, 0, 0, 0, 1]");
        run("orewards reload", "join Steve", "cmd Steve rw", "close Steve", "wait 1", "cmd Steve rw", "click Steve 13");
        assertTrue(run("inv Steve").contains("13 MINECART"));
        // Two seconds on, the open menu shows the available look again without being reopened.
        assertTrue(run("wait 2", "inv Steve").contains("13 CHEST_MINECART"));
    }

    @Test
    void headsCarryTheirTexture() throws Exception {
        Files.createDirectories(folder.resolve("textures"));
        // Read into the texture cache by the reload below.
        Files.write(folder.resolve("textures/Notch.yml"), "texture: notch-texture\n".getBytes("UTF-8"));
        edit("rewards/weekly.yml", "material: MINECART", "material: PLAYER_HEAD:Notch");
        run("orewards reload", "join Steve", "cmd Steve rw", "click Steve 15");
        assertTrue(run("inv Steve").contains("13 PLAYER_HEAD x1 Weekly reward [Click to claim it!] texture=eyJ0ZXh0dXJlcyI6"));
        assertTrue(run("click Steve 13", "inv Steve").matches("(?s).*13 PLAYER_HEAD x1 Weekly reward \\[Again in (6d 23h 59m 5.|7d 0h 0m 0)s.*"));
        // In cooldown the head carries the texture cached for Notch.
        assertTrue(run("inv Steve").endsWith(" texture=notch-texture\n"));
    }
}
