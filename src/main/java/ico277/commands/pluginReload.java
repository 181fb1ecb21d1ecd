/*
 * Restarts this plug-in for an op player. It looks the plug-in up by its registered name in the
 * player's server's PluginManager, disables it, enables it again and confirms with the plug-in's
 * name. Non-ops get a red refusal, and a non-player sender gets nothing.
 */
package ico277.commands;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

/**
 * Op-only. Disables and enables this plugin again, so onDisable and onEnable run again.
 */
public class pluginReload implements CommandExecutor {
    Server server = null;

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            // Taken from the player on each call, so a console sender leaves the field as it was.
            this.server = player.getServer();
            if (player.isOp()) {
                PluginManager pluginManager = this.server.getPluginManager();
                // Looked up by the name the server registered, as welcome does.
                Plugin plugin = pluginManager.getPlugin("ico277");
                // Disabling first means onDisable finishes before onEnable starts; the test checks
                // that "shutting down" appears in the console before "Started up".
                pluginManager.disablePlugin(plugin);
                pluginManager.enablePlugin(plugin);
                player.sendMessage(ChatColor.GOLD + "Reloaded " + plugin.getName() + "!");
            } else {
                player.sendMessage(ChatColor.DARK_RED + "You do not have enough permission for this command!");
            }
        }
        return true;
    }
}
