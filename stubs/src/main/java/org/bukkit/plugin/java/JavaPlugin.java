/* Stand-in for the Bukkit API. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private final Configuration config = new Configuration();
    private URLClassLoader loader;
    private File dataFolder;

    public static JavaPlugin load(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, JavaPlugin.class.getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.loader = loader;
        plugin.dataFolder = new File(file.getAbsoluteFile().getParentFile(), (String) description.get("name"));
        Map<String, ?> commands = (Map<String, ?>) description.get("commands");
        for (String name : commands.keySet()) {
            // Bukkit registers a PluginCommand tied to the plugin; this keys a bare Command by
            // name.
            Bukkit.getPluginManager().commands.put(name, new Command());
        }
        return plugin;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Command getCommand(String name) {
        return Bukkit.getPluginManager().commands.get(name);
    }

    public Configuration getConfig() {
        return config;
    }

    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (!file.exists()) {
            dataFolder.mkdirs();
            try (InputStream in = loader.findResource("config.yml").openStream()) {
                Files.copy(in, file.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /**
     * Reads nothing from config.yml and holds no values; copyDefaults stays false, as no setter
     * exists, unlike Bukkit's configuration.
     */
    public static class Configuration {
        private boolean copyDefaults;

        public Configuration options() {
            return this;
        }

        public boolean copyDefaults() {
            return copyDefaults;
        }
    }
}
