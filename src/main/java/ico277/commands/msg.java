/*
 * Sends a private message from one player to another, with no operator check. The first argument
 * names the recipient and the rest, joined by single spaces, form the text; each side gets its own
 * framed copy.
 */
package ico277.commands;

import java.util.StringJoiner;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class msg implements CommandExecutor {
    Server server = null;

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            this.server = player.getServer();
            // At least two arguments are needed, so the text is never empty.
            if (args.length >= 2) {
                Player playerToMsg = this.server.getPlayer(args[0]);
                if (playerToMsg != null) {
                    StringJoiner stringJoiner = new StringJoiner(" ");
                    for (int i = 1; i < args.length; i++) {
                        stringJoiner.add(args[i]);
                    }
                    String message = stringJoiner.toString();
                    // The text is sent as typed, with no color tokens expanded. Example: Alex
                    // running /msg Sam hi sees [me => Sam] hi, and Sam sees [Alex => me] hi.
                    String msgMessageMe = ChatColor.GOLD + "[" + ChatColor.GREEN + "me" + ChatColor.GOLD + " => " + ChatColor.GREEN +  playerToMsg.getDisplayName() + ChatColor.GOLD + "] " + message;
                    String msgMessage = ChatColor.GOLD + "[" + ChatColor.GREEN +  player.getDisplayName() + ChatColor.GOLD + " => " + ChatColor.GREEN + "me" + ChatColor.GOLD + "] " + message;
                    player.sendMessage(msgMessageMe);
                    playerToMsg.sendMessage(msgMessage);
                } else {
                    player.sendMessage(ChatColor.DARK_RED + "You need to specify a player!");
                }
            } else {
                player.sendMessage(ChatColor.DARK_RED + "You need to specify a player and message!");
            }
        }
        return true;
    }
}
