/*
 * Plugin entry point: on enable it binds the race command to one DamagePointScoreboard, registers
 * a second, separate instance as a listener, then saves the default config file.
 */
package talrevel.damagepoints;

import talrevel.damagepoints.command.DamagePointScoreboard;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class DamagePoints extends JavaPlugin {
    @Override
    public void onEnable() {
        getCommand("race").setExecutor(new DamagePointScoreboard(this));
        Bukkit.getPluginManager().registerEvents(new DamagePointScoreboard(this),this);
        getConfig().options().copyDefaults();
        saveDefaultConfig();
    }

    @Override
    public void onDisable() {

    }
}
