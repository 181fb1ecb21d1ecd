// Stand-in for the Bukkit API's JavaPlugin: set up in its constructor from plugin.yml on the classpath
// and the running server, so that a subclass's field initialisers may already use it.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
    private final Server server = Bukkit.getServer();
    private final Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private FileConfiguration config;

    @SuppressWarnings("unchecked")
    protected JavaPlugin() {
        for (String name : ((Map<String, Object>) description.get("commands")).keySet()) {
            commands.put(name.toLowerCase(), new PluginCommand());
        }
    }

    @Override
    public String getName() {
        return (String) description.get("name");
    }

    public Server getServer() {
        return server;
    }

    private File getConfigFile() {
        return new File(server.getWorldContainer(), "plugins/" + getName() + "/config.yml");
    }

    /** Loaded from plugins/NAME/config.yml on first use, then always the same object. */
    @Override
    public FileConfiguration getConfig() {
        if (config == null) {
            config = FileConfiguration.load(getConfigFile());
        }
        return config;
    }

    @Override
    public void saveConfig() {
        getConfig().save(getConfigFile());
    }

    /** The command that plugin.yml declares under this name, or null. */
    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }
}
