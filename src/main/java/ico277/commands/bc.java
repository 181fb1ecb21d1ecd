/*
 * Broadcasts a server-wide message for an operator. It joins all arguments with single spaces and
 * turns color tokens into chat colors before adding a fixed prefix.
 */
package ico277.commands;

import java.util.StringJoiner;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class bc implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Senders that are not players, such as the console, fall through with no reply.
        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (player.isOp()) {
                StringJoiner stringJoiner = new StringJoiner(" ");
                for (int i = 0; i < args.length; i++) {
                    stringJoiner.add(args[i]);
                }
                // With no arguments the joined text is empty and only the prefix is broadcast.
                // Example: /bc ${red}Restart soon sends a red Restart soon after the prefix.
                String message = stringJoiner.toString();
                message = message.replace("${red}", ChatColor.RED + "");
                message = message.replace("${yellow}", ChatColor.YELLOW + "");
                message = message.replace("${blue}", ChatColor.BLUE+ "");
                message = message.replace("${reset}", ChatColor.RESET + "");
                message = message.replace("${dark red}", ChatColor.DARK_RED + "");
                message = message.replace("${gold}", ChatColor.GOLD + "");
                Bukkit.broadcastMessage(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "BROADCAST" + ChatColor.GOLD + "] " + ChatColor.RESET+ message);
            } else {
                player.sendMessage(ChatColor.DARK_RED + "You do not have enough permission for this command!");
            }
        }
        return true;
    }
}
