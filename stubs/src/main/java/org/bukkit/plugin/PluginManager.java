/* Stand-in for the Bukkit API. */
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    public final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<>();
    public final Map<String, Command> commands = new HashMap<>();

    /** Loads and enables a plugin jar or class folder. */
    public void loadPlugin(File file) throws Exception {
        // Bukkit's loadPlugin does not enable; this one calls onEnable too.
        JavaPlugin.load(file).onEnable();
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.put(listener, plugin);
    }

    public void callEvent(Object event) {
        // Listeners run in registration order; event priorities are not supported.
        for (Listener listener : new ArrayList<>(listeners.keySet())) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
