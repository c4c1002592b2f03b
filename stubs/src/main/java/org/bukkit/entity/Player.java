/* Stand-in for the Bukkit API: a player, who keeps what it is sent. */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Bukkit's Player is an interface; this one records every message, action-bar text from spigot()
 * included, in one list.
 */
public class Player implements CommandSender {
    private final String name;
    private final boolean op;
    private final List<String> messages = new ArrayList<>();
    private Location location = new Location(0, 0, 0);
    private GameMode gameMode = GameMode.SURVIVAL;
    private int totalExperience;
    private Scoreboard scoreboard;

    /** A player who joins the server. */
    public Player(String name, boolean op) {
        this.name = name;
        this.op = op;
        Bukkit.getOnlinePlayers().add(this);
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    public List<String> getMessages() {
        return messages;
    }

    public Location getLocation() {
        return location.clone();
    }

    /** Moves the player, then fires a PlayerMoveEvent. */
    public void move(Location to) {
        // Bukkit has no such method; the event fired carries no from or to location.
        location = to.clone();
        Bukkit.getPluginManager().callEvent(new PlayerMoveEvent(this));
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public int getTotalExperience() {
        return totalExperience;
    }

    public void giveExp(int amount) {
        totalExperience += amount;
    }

    /** The vanilla level the EXP reaches. */
    public int getLevel() {
        // Derived from total EXP on each call, whereas Bukkit's player stores its level.
        int level = 0;
        for (int left = totalExperience; left >= needed(level); level++) {
            left -= needed(level);
        }
        return level;
    }

    private static int needed(int level) {
        return level < 16 ? 2 * level + 7 : level < 31 ? 5 * level - 38 : 9 * level - 158;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {
        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            Player.this.sendMessage("[" + type + "] " + BaseComponent.toPlainText(components));
        }
    }
}
