// Stand-in for the Bukkit API's Server: the members the plug-in and the stand-in API call.
package org.bukkit;

import java.io.File;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {
    PluginManager getPluginManager();

    /** The online player with this name in any letter case, or null. */
    Player getPlayer(String name);

    CommandSender getConsoleSender();

    void broadcastMessage(String message);

    /** The server's folder, which holds plugins/. */
    File getWorldContainer();
}
