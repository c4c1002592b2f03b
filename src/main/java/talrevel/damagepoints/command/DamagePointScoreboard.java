/*
 * Runs a timed lap race and rewards finishers with experience. An operator's /race resets the
 * per-player lap maps, starts a one-second timer that counts elapsed seconds, and, unless one is
 * already running, starts a fifteen-minute period with an ExpListener registered. The listener
 * treats touching tripwire as a lap crossing, counts at most one crossing per time window, and on
 * the fourth count sets the finishing place, switches the player to spectator, grants experience
 * and shows a sidebar. The inner listener reads and writes the outer instance's fields, so the
 * command and the listener share one race state.
 */
package talrevel.damagepoints.command;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import talrevel.damagepoints.DamagePoints;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class DamagePointScoreboard implements CommandExecutor, Listener {
    /**
     * True from startSpecialEXPPeriod until stopSpecialEXPPeriod; it keeps a second /race from
     * registering another ExpListener while a period is running.
     */
    private boolean specialEXPEnabled = false;

    /**
     * Keyed by Player; players who joined after /race have no entry and are read as 1 through
     * getOrDefault.
     */
    public Map<Player, Integer> laps = new HashMap<>();
    /**
     * Place of the most recent finisher, overwritten for each new finisher before it is broadcast
     * and rewarded.
     */
    int position = 1;
    int points = 40;
    /**
     * Scheduler id of the delayed stop task, or -1 before any period has started.
     */
    private int stopTaskID = -1;
    /**
     * Kept so the next /race can cancel the running counter before starting a new one.
     */
    private BukkitRunnable timerTask;
    /**
     * Seconds counted since the last operator /race; it selects the lap window and is shown as the
     * finish time.
     */
    private int time = 0;
    DamagePoints plugin;
    Scoreboard mainScoreboard;
    /**
     * Players whose finish has been handled; its size gives the next place.
     */
    Set<Player> finishedPlayers = new HashSet<>();
    public Map<Player, Boolean> lapIncrementedFlags2 = new HashMap<>();
    public Map<Player, Boolean> lapIncrementedFlags1 = new HashMap<>();
    public Map<Player, Boolean> lapIncrementedFlags3 = new HashMap<>();


    /**
     * Filled by giveExpToPlayer and cleared by each operator /race.
     */
    public Set<Player> rewardedPlayers = new HashSet<>();


    /**
     * Each instance gets its own race state, so instances built separately share no fields.
     */
    public DamagePointScoreboard(DamagePoints plugin) {
        this.plugin = plugin;
        this.mainScoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
    }

    /**
     * Console senders and non-operators get no effect; returning true in every case keeps Bukkit
     * from printing the usage text.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (player.isOp()) {
                // An op's /race rebuilds the per-race state.
                rewardedPlayers.clear();
                lapIncrementedFlags1.clear();
                lapIncrementedFlags2.clear();
                lapIncrementedFlags3.clear();
                laps.clear();
                // Seeds every online player at lap 1 with all three window flags false.
                for (Player online : Bukkit.getOnlinePlayers()) {
                    laps.put(online, 1);
                    lapIncrementedFlags1.put(online, false);
                    lapIncrementedFlags2.put(online, false);
                    lapIncrementedFlags3.put(online, false);
                }
                finishedPlayers.clear();
                // A repeated /race during an active period resets the race state and timer but
                // leaves the existing stop task in place, so the period is not extended.
                if(!specialEXPEnabled) {
                    startSpecialEXPPeriod();
                    player.sendMessage(ChatColor.GREEN + "Special EXP gain period for race started for 15 minutes.");
                }else {
                    player.sendMessage(ChatColor.RED + "Special EXP gain period is already active.");
                }
                // The old timer is cancelled before a new one starts; two running tasks would
                // advance time by two each second.
                time = 0;
                // Cancel the previous timer task if it exists.
                if (timerTask != null) {
                    timerTask.cancel();
                }
                // Start a new timer task that increments the time every second.
                timerTask = new BukkitRunnable() {
                    @Override
                    public void run() {
                        time++;
                    }
                };
                // With zero delay the first increment comes at once, so time already reads 1
                // during the first second.
                timerTask.runTaskTimer(plugin, 0L, 20L); // 20 ticks per second
            }

        }
        return true;
    }
    /**
     * 18000 ticks at 20 ticks per second is 15 minutes, after which the delayed task ends the
     * period.
     */
    private void startSpecialEXPPeriod() {
        specialEXPEnabled = true;
        stopTaskID = Bukkit.getScheduler().scheduleSyncDelayedTask(
                plugin,
                new Runnable() {
                    @Override
                    public void run() {
                        stopSpecialEXPPeriod();
                    }
                },
                18000L // fifteen minutes in ticks (20 ticks per second)
        );
        Bukkit.getPluginManager().registerEvents(new ExpListener(), plugin);
    }
    /**
     * HandlerList.unregisterAll(plugin) removes every listener this plugin registered, including
     * the one registered in onEnable, not only the ExpListener.
     */
    private void stopSpecialEXPPeriod() {
        specialEXPEnabled = false;
        // Unregister the listener or event handlers associated with special EXP.
        Bukkit.getScheduler().cancelTask(stopTaskID);
        HandlerList.unregisterAll(plugin);
    }


    /**
     * Non-static, so it works on the enclosing instance's time, laps, flags, finishedPlayers and
     * position.
     */
    public class ExpListener implements Listener{
        @EventHandler
        public void PlayerWalking(PlayerMoveEvent move) {
            Player player = move.getPlayer();
            Location location = player.getLocation();
            Location belowLoc = player.getLocation();
            Location headLoc = player.getLocation();
            Location northLoc = player.getLocation();
            Location southLoc = player.getLocation();
            Location westLoc = player.getLocation();
            Location eastLoc = player.getLocation();
            // The checked cells are the player's own block, the blocks directly above and below,
            // and the four horizontal neighbours.
            belowLoc.setY(belowLoc.getY() - 1);
            headLoc.setY(headLoc.getY() + 1);
            northLoc.setZ(northLoc.getZ() - 1);
            southLoc.setZ(southLoc.getZ() + 1);
            westLoc.setX(westLoc.getX() - 1);
            eastLoc.setX(eastLoc.getX() + 1);
            // Move events fire many times while a player stays near tripwire, so only the window
            // flags stop repeated counts.
            if (location.getBlock().getType() == Material.TRIPWIRE ||
                    belowLoc.getBlock().getType() == Material.TRIPWIRE ||
                    headLoc.getBlock().getType() == Material.TRIPWIRE ||
                    northLoc.getBlock().getType() == Material.TRIPWIRE ||
                    southLoc.getBlock().getType() == Material.TRIPWIRE ||
                    westLoc.getBlock().getType() == Material.TRIPWIRE ||
                    eastLoc.getBlock().getType() == Material.TRIPWIRE) {
                // Crossings count only in elapsed-second windows: 11–20, 21–30 and 31–50. Each
                // flag allows one count per player per window. laps holds each player's count, set
                // to 1 by /race, so the third lap done makes it 4.
                if (time > 10 && time <= 20 && !lapIncrementedFlags1.getOrDefault(player, false)) {
                    laps.put(player, laps.getOrDefault(player, 1) + 1);
                    player.sendMessage("Lap 1 Done!");
                    lapIncrementedFlags1.put(player, true);
                } else if (time > 20 && time <= 30 && !lapIncrementedFlags2.getOrDefault(player, false)) {
                    laps.put(player, laps.getOrDefault(player, 1) + 1);
                    player.sendMessage("Lap 2 Done!");
                    lapIncrementedFlags2.put(player, true);
                }else if (time > 30 && time <= 50 && !lapIncrementedFlags3.getOrDefault(player, false)) {
                    laps.put(player, laps.getOrDefault(player, 1) + 1);
                    player.sendMessage("Lap 3 Done!");
                    lapIncrementedFlags3.put(player, true);
                }
                // A count of 4 means all three windows were recorded; for example, with two
                // earlier finishers the place becomes 3.
                if (laps.getOrDefault(player, 1) >= 4 && !finishedPlayers.contains(player)) {
                    // The place is the number of earlier finishers plus one.
                    position = finishedPlayers.size() + 1;
                    player.setGameMode(GameMode.SPECTATOR);
                    // Broadcasts the finished set before this player is added to it.
                    Bukkit.broadcastMessage("" + finishedPlayers);
                }
                // The spectator check passes because the block above just set it; adding to
                // finishedPlayers afterwards makes both blocks run once per player.
                if (laps.getOrDefault(player, 1) >= 4 && player.getGameMode() == GameMode.SPECTATOR && !finishedPlayers.contains(player)) {
                    player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText("You Finished! "));
                    Bukkit.broadcastMessage("Player " + player.getName() + " has finished in " + position + " place in " +  time  + " seconds!" );
                    Bukkit.broadcastMessage("Goes to giveExpToPlayer " + player);
                    giveExpToPlayer(player, getExpForPlace(position));
                    finishedPlayers.add(player);
                }
            }
        }

        /**
         * Places 1–3 get fixed amounts; from place 4 the amount falls by 10 per place with a band
         * bonus: place 4 gives 3·-10+520=490, place 10 gives 370, place 15 gives 275, place 20
         * gives 210, and place 41 gives 0.
         */
        public int getExpForPlace(int place) {
            if (place == 1) return 700;
            if (place == 2) return 630;
            if (place == 3) return 560;
            if (place >= 4 && place <= 9) {
                return (place - 1) * -10 + 400 + 120;
            } else if (place >= 10 && place <= 14) {
                return (place - 1) * -10 + 400 + 60;
            } else if (place >= 15 && place <= 19) {
                return (place - 1) * -10 + 400 + 15;
            } else {
                return (place - 1) * -10 + 400;
            }
        }
        /**
         * Gives the total experience needed to reach a level, in three quadratic pieces; level 10
         * gives 160, level 20 gives 550 and level 40 gives 2920.
         */
        public static int getExpAtLevel(int level) {
            if (level <= 16) {
                return (int) (Math.pow(level, 2) + 6 * level);
            } else if (level <= 31) {
                return (int) (2.5 * Math.pow(level, 2) - 40.5 * level + 360);
            } else {
                return (int) (4.5 * Math.pow(level, 2) - 162.5 * level + 2220);
            }
        }
        /**
         * A new scoreboard is built on every call, so the objective lookup finds nothing and a
         * fresh sidebar objective is registered each time; the sidebar shows the experience total
         * for the player's current level.
         */
        public void updateScoreboard(Player player) {
            Scoreboard scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
            Objective objective = scoreboard.getObjective("Title" + player.getName());
            int levelExp = getExpAtLevel(player.getLevel());
            Bukkit.broadcastMessage("Up" + levelExp);
            String scoreName = ChatColor.GOLD + "Game Points:" + ChatColor.GREEN;
            if (objective == null) {
                objective = scoreboard.registerNewObjective("Title" + player.getName(), "dummy");
                objective.setDisplayName(ChatColor.BLUE + "Game Scoreboard");
                objective.setDisplaySlot(DisplaySlot.SIDEBAR);
            }
            if (objective.getScore(scoreName).isScoreSet()) {
                objective.getScore(scoreName).setScore(levelExp);
            } else {
                objective.getScore(scoreName).setScore(levelExp);
            }
            objective.getScore(scoreName).setScore(levelExp);
            player.setScoreboard(scoreboard);
        }
        /**
         * Experience is given before the scoreboard update so that getLevel already reflects any
         * level gained from this reward.
         */
        public void giveExpToPlayer(Player player, int expAmount) {
            player.giveExp(expAmount);
            updateScoreboard(player);
            rewardedPlayers.add(player);
        }
    }
}
