/* Example race on the stand-in server: an op and two players race three laps with the built plugin. */
package example;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;

public class ExampleRace {
    public static final Location FINISH = new Location(0.5, 64, 0.5);

    public static void main(String[] args) throws Exception {
        Bukkit.getPluginManager().loadPlugin(new File(args[0]));
        FINISH.getBlock().setType(Material.TRIPWIRE);
        race(new Player("Alice", true), new Player("Bob", false), new Player("Carol", false));
    }

    /** The first player types /race; each player crosses the finish line at seconds 12, 22 and 32, one after another. */
    public static void race(Player... players) {
        Bukkit.dispatchCommand(players[0], "race");
        for (int second = 1; second < 32 + players.length; second++) {
            Bukkit.getScheduler().tick(20);
            int walker = second % 10 - 2;
            if (second > 10 && walker >= 0 && walker < players.length) {
                players[walker].move(FINISH);
                players[walker].move(new Location(5.5, 64, 0.5));
            }
        }
    }
}
