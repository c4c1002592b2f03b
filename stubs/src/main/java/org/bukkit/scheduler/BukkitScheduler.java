/* Stand-in for the Bukkit API: 20 ticks a second. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private record Task(Runnable runnable, long due, long period) {
    }

    private final Map<Integer, Task> tasks = new TreeMap<>();
    /**
     * Time advances only through tick, never by itself as on a running server.
     */
    private long tick;
    private int nextId = 1;

    /**
     * The plugin argument is ignored.
     */
    public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable runnable, long delay) {
        return schedule(runnable, delay, 0);
    }

    int schedule(Runnable runnable, long delay, long period) {
        tasks.put(nextId, new Task(runnable, tick + Math.max(delay, 1), period));
        return nextId++;
    }

    public void cancelTask(int id) {
        tasks.remove(id);
    }

    /** Lets the ticks pass, running the tasks due. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick++;
            for (Map.Entry<Integer, Task> entry : new ArrayList<>(tasks.entrySet())) {
                Task task = entry.getValue();
                if (task.due == tick && tasks.get(entry.getKey()) == task) {
                    if (task.period > 0) {
                        tasks.put(entry.getKey(), new Task(task.runnable, tick + task.period, task.period));
                    } else {
                        tasks.remove(entry.getKey());
                    }
                    task.runnable.run();
                }
            }
        }
    }
}
