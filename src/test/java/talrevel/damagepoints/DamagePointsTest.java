/*
 * Loads the built plugin from target/classes into a freshly reset Bukkit server before each test
 * and drives it through commands, scheduler ticks and player moves. Tests read back what players
 * were sent, their game mode, EXP and sidebar scores; the last one calls the EXP formulas
 * directly.
 */
package talrevel.damagepoints;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.stream.Stream;

import example.ExampleRace;
import talrevel.damagepoints.command.DamagePointScoreboard;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Objective;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs the plugin as the stand-in server loads it. */
class DamagePointsTest {
    /**
     * The data folder is made next to target/classes and named after the plugin; deleting the file
     * first makes each load write it anew.
     */
    private static final File CONFIG = new File("target/DamagePoints/config.yml");
    private Player alice;
    private Player bob;
    private Player carol;

    /**
     * Reset empties the block map and online list, so the finish block and players are set up
     * after it.
     */
    @BeforeEach
    void load() throws Exception {
        Bukkit.reset();
        CONFIG.delete();
        Bukkit.getPluginManager().loadPlugin(new File("target/classes"));
        ExampleRace.FINISH.getBlock().setType(Material.TRIPWIRE);
        alice = new Player("Alice", true);
        bob = new Player("Bob", false);
        carol = new Player("Carol", false);
    }

    @Test
    void loadingRegistersRaceAndWritesConfig() {
        assertTrue(Bukkit.dispatchCommand(alice, "race"));
        assertTrue(CONFIG.isFile());
    }

    @Test
    void onlyAnOpStartsThePeriodAndItLastsFifteenMinutes() {
        Bukkit.dispatchCommand(bob, "race");
        Bukkit.dispatchCommand(alice, "race");
        // At 20 ticks a second this is 14 minutes, so the next /race is refused; one more minute
        // ends the period.
        Bukkit.getScheduler().tick(20 * 60 * 14);
        Bukkit.dispatchCommand(alice, "race");
        Bukkit.getScheduler().tick(20 * 60);
        Bukkit.dispatchCommand(alice, "race");
        String started = ChatColor.GREEN + "Special EXP gain period for race started for 15 minutes.";
        assertEquals(List.of(), bob.getMessages());
        assertEquals(List.of(started, ChatColor.RED + "Special EXP gain period is already active.", started),
                alice.getMessages());
    }

    @Test
    void playersFinishInPlacesWithTheirOwnSecondsAndANewRaceStartsOver() {
        // Player i crosses at seconds 12, 22 and 32 plus i, so the finish times are 32, 33 and 34.
        ExampleRace.race(alice, bob, carol);
        List<Player> players = List.of(alice, bob, carol);
        for (int i = 0; i < 3; i++) {
            Player player = players.get(i);
            assertTrue(player.getMessages().containsAll(List.of("Lap 1 Done!", "Lap 2 Done!", "Lap 3 Done!")));
            assertTrue(carol.getMessages().contains(
                    "Player " + player.getName() + " has finished in " + (i + 1) + " place in " + (32 + i) + " seconds!"));
            assertEquals(GameMode.SPECTATOR, player.getGameMode());
            assertEquals(700 - 70 * i, player.getTotalExperience());
            Objective sidebar = player.getScoreboard().getObjective("Title" + player.getName());
            assertEquals(ChatColor.BLUE + "Game Scoreboard", sidebar.getDisplayName());
            assertEquals(List.of(679, 612, 550).get(i), sidebar.getScore(ChatColor.GOLD + "Game Points:" + ChatColor.GREEN).getScore());
        }
        Player dave = new Player("Dave", false);
        Bukkit.dispatchCommand(bob, "race");
        alice.getMessages().clear();
        // Alice has finished, so this crossing and the one after tick(100) add nothing to her
        // cleared list.
        alice.move(ExampleRace.FINISH);
        dave.move(ExampleRace.FINISH);
        assertEquals(List.of("Lap 3 Done!"), dave.getMessages());
        Bukkit.dispatchCommand(alice, "race");
        Bukkit.getScheduler().tick(100);
        alice.move(ExampleRace.FINISH);
        assertEquals(List.of(ChatColor.RED + "Special EXP gain period is already active."), alice.getMessages());
        // Alice again finishes first in 32 seconds, so places and times start over.
        ExampleRace.race(alice, bob, carol);
        assertTrue(alice.getMessages().contains("Player Alice has finished in 1 place in 32 seconds!"));
    }

    @Test
    void expByPlaceAndTotalExpByLevel() {
        DamagePointScoreboard.ExpListener listener = new DamagePointScoreboard(null).new ExpListener();
        assertEquals(List.of(490, 370, 275, 210), Stream.of(4, 10, 15, 20).map(listener::getExpForPlace).toList());
        // Sums of per-level costs as in Player.needed: levels 0 to 15 cost 7, 9, ... 37, adding to
        // 352; level 16 adds 42 for 394.
        assertEquals(List.of(352, 394, 1628), Stream.of(16, 17, 32).map(DamagePointScoreboard.ExpListener::getExpAtLevel).toList());
    }
}
