package talrevel.damagepoints;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs the plugin as the stand-in server loads it. */
class DamagePointsTest {
    private static final File CONFIG = new File("target/DamagePoints/config.yml");
    private Player op;
    private Player player;

    @BeforeEach
    void load() throws Exception {
        Bukkit.reset();
        CONFIG.delete();
        Bukkit.getPluginManager().loadPlugin(new File("target/classes"));
        op = new Player("Alice", true);
        player = new Player("Bob", false);
    }

    @Test
    void loadingRegistersRaceAndWritesConfig() {
        assertTrue(Bukkit.dispatchCommand(op, "race"));
        assertTrue(CONFIG.isFile());
    }

    @Test
    void onlyAnOpStartsThePeriodAndOnlyOnce() {
        Bukkit.dispatchCommand(player, "race");
        Bukkit.dispatchCommand(op, "race");
        Bukkit.dispatchCommand(op, "race");
        assertEquals(List.of(), player.getMessages());
        assertEquals(List.of(ChatColor.GREEN + "Special EXP gain period for race started for 15 minutes.",
                ChatColor.RED + "Special EXP gain period is already active."), op.getMessages());
    }
}
