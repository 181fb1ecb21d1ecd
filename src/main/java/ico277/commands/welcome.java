/*
 * Lets an operator view the join greeting, change it, or switch it off. It writes the
 * chat.welcome.message and chat.welcome.enable keys that the join handler reads, and saves the
 * file straight away. On each call it looks up the plugin named ico277 to reach that config, then
 * dispatches on argument count: more than two arguments set the text or the enabled flag, and a
 * single argument shows the current greeting or a help page. Subcommand words match
 * case-insensitively. Zero or two arguments, unknown words and non-operator senders get no reply.
 */
package ico277.commands;

import java.util.StringJoiner;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class welcome implements CommandExecutor{
    Server server = null;
    Plugin plugin = null;
    String PluginName = null;
    FileConfiguration config = null;
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            // The fields start null and are filled from the sender on each call, so nothing may
            // use them before this point.
            this.server = player.getServer();
            this.plugin = this.server.getPluginManager().getPlugin("ico277");
            this.config = plugin.getConfig();
            this.plugin.getName();
            if (player.isOp()) {
                // Example: /welcome message set Hi there gives the args message, set, Hi, there,
                // so the text starts at index 2.
                if (args.length > 2) {
                    if (args[0].toLowerCase().equals("message") && args[1].toLowerCase().equals("set")) {
                        StringJoiner stringJoiner = new StringJoiner(" ");
                        for (int i = 2; i < args.length; i++) {
                            stringJoiner.add(args[i]);
                        }
                        // The raw text with its tokens is what gets stored, so each join expands
                        // it with the joining player's name. previewMessage is only shown back, filled
                        // in with the setter's own name.
                        String message = stringJoiner.toString();
                        String previewMessage = stringJoiner.toString();
                        previewMessage = previewMessage.replace("${red}", ChatColor.RED + "");
                        previewMessage = previewMessage.replace("${yellow}", ChatColor.YELLOW + "");
                        previewMessage = previewMessage.replace("${blue}", ChatColor.BLUE + "");
                        previewMessage = previewMessage.replace("${reset}", ChatColor.RESET + "");
                        previewMessage = previewMessage.replace("${dark red}", ChatColor.DARK_RED + "");
                        previewMessage = previewMessage.replace("${gold}", ChatColor.GOLD + "");
                        previewMessage = previewMessage.replace("${player}", player.getDisplayName());
                        // Saving right after the set writes the raw text to the config file, so it
                        // survives a restart.
                        this.config.set("chat.welcome.message", message);
                        this.plugin.saveConfig();
                        player.sendMessage("Set the Welcome message to: " + previewMessage);
                    } else if (args[0].toLowerCase().equals("message") && args[1].toLowerCase().equals("enable")){
                        // Only true or false, in any case, is accepted; any other word gets the
                        // error below and changes nothing. Words after the third argument are
                        // ignored.
                        if(args[2].toLowerCase().equals("true")) {
                            this.config.set("chat.welcome.enable", true);
                            this.plugin.saveConfig();
                            player.sendMessage("Enabled the welcome message");
                        }
                        else if(args[2].toLowerCase().equals("false")) {
                            this.config.set("chat.welcome.enable", false);
                            this.plugin.saveConfig();
                            player.sendMessage("Disabled the welcome message");
                        }
                        else {
                            player.sendMessage(ChatColor.DARK_RED + "You need to specify if the welcome message should be enabled (true) or disabled (false)!");
                        }
                    }
                } else if (args.length == 1){
                    if (args[0].toLowerCase().equals("message")) {
                        String message = this.config.getString("chat.welcome.message");
                        message = message.replace("${red}", ChatColor.RED + "");
                        message = message.replace("${yellow}", ChatColor.YELLOW + "");
                        message = message.replace("${blue}", ChatColor.BLUE + "");
                        message = message.replace("${reset}", ChatColor.RESET + "");
                        message = message.replace("${dark red}", ChatColor.DARK_RED + "");
                        message = message.replace("${gold}", ChatColor.GOLD + "");
                        // The stored text is expanded the same way the join handler does it, with
                        // the caller's name in place of the player token, so it shows roughly what
                        // joining players will see.
                        message = message.replace("${player}", player.getDisplayName());
                        player.sendMessage("The Welcome message: " + message);
                    } else if (args[0].toLowerCase().equals("help")) {
                        player.sendMessage(ChatColor.GOLD + "----------" + ChatColor.DARK_RED + "Welcome command" + ChatColor.GOLD + "----------" + ChatColor.RESET + "\n" +
                                ChatColor.GOLD + "message: " + ChatColor.WHITE + "\n" +
                                "   set: /welcome message set <welcome message here>\n" +
                                "   enable: /welcome message enable <true/false> \n" +
                                ChatColor.GOLD + "test3: " + ChatColor.WHITE + "test4\n");
                    }
                }
            }
        }
        return true;
    }
}
