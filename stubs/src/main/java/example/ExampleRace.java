/* Example race on the stand-in server: it loads the built plugin jar, lays a tripwire finish line and
 * lets an op and two players race three laps; all that players and the console are sent is printed. */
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
        race(Bukkit.join("Alice", true), Bukkit.join("Bob", false), Bukkit.join("Carol", false));
    }

    /** The first player, an op, types /race; then the players walk over the finish line one second
     * apart, from second 12, 22 and 32 of the race, once in each lap window. */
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
