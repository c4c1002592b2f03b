/* Stand-in for the Bukkit API. */
package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Only the static unregisterAll of Bukkit's HandlerList is imitated.
 */
public class HandlerList {
    public static void unregisterAll(JavaPlugin plugin) {
        Bukkit.getPluginManager().listeners.values().removeIf(plugin::equals);
    }
}
