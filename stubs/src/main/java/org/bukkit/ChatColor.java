/* Stand-in for the Bukkit API. */
package org.bukkit;

public enum ChatColor {
    BLUE, GOLD, GREEN, RED;

    @Override
    public String toString() {
        return "\u00a7" + "96ac".charAt(ordinal());
    }
}
