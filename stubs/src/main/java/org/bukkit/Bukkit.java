/* Stand-in for the Bukkit API: the server. */
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {
    static Map<List<Integer>, Block> blocks;
    private static List<Player> players;
    private static PluginManager pluginManager;
    private static BukkitScheduler scheduler;

    static {
        reset();
    }

    /** Starts a fresh, empty server. */
    public static void reset() {
        blocks = new HashMap<>();
        players = new ArrayList<>();
        pluginManager = new PluginManager();
        scheduler = new BukkitScheduler();
    }

    /**
     * Bukkit gives an unmodifiable collection; this stub returns the live list that each new
     * Player adds itself to.
     */
    public static List<Player> getOnlinePlayers() {
        return players;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static BukkitScheduler getScheduler() {
        return scheduler;
    }

    public static ScoreboardManager getScoreboardManager() {
        return new ScoreboardManager();
    }

    public static void broadcastMessage(String message) {
        for (Player player : players) {
            player.sendMessage(message);
        }
        System.out.println("[console] " + message);
    }

    /** Runs a command line, typed without its slash, as the sender. */
    public static boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.split(" ");
        Command command = pluginManager.commands.get(words[0]);
        return command != null
                && command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
