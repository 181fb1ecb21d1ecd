// Stand-in for the Bukkit API's Plugin: the members the plug-in and the PluginManager call.
package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
    String getName();

    FileConfiguration getConfig();

    void saveConfig();

    void onEnable();

    void onDisable();
}
