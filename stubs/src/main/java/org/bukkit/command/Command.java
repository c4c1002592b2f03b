/* Stand-in for the Bukkit API. */
package org.bukkit.command;

/**
 * Bukkit's Command is abstract and keeps no executor; PluginCommand does.
 */
public class Command {
    private CommandExecutor executor;

    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
