/*
 * Lets an operator make another online player run a command or speak in chat. The first argument
 * names the target. The remaining arguments, joined by single spaces, pick the action by their
 * leading characters.
 */
package ico277.commands;

import java.util.StringJoiner;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class sudo implements CommandExecutor {
    Server server = null;

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            this.server = player.getServer();
            if (player.isOp()) {
                // Two arguments are the minimum: a target name plus at least one word to run or
                // say.
                if (args.length >= 2) {
                    Player playertoSu = this.server.getPlayer(args[0]);
                    if (playertoSu != null) {
                        StringJoiner stringJoiner = new StringJoiner(" ");
                        for (int i = 1; i < args.length; i++) {
                            stringJoiner.add(args[i]);
                        }
                        String message = stringJoiner.toString();
                        // "/" runs a command as the target, "c:" forces the rest to be sent as chat
                        if (message.startsWith("/")) {
                            // Only the leading slash is removed, so /sudo Sam /spawn makes Sam
                            // perform spawn as if Sam had typed it.
                            playertoSu.performCommand(message.substring(1));
                        } else if (message.startsWith("c:")) {
                            // Two characters are cut, so c: hello passes hello with a leading
                            // space to chat.
                            playertoSu.chat(message.substring(2));
                        } else {
                            playertoSu.chat(message);
                        }
                    } else {
                        player.sendMessage(ChatColor.DARK_RED + "You need to specify a player!");
                    }
                } else {
                    player.sendMessage(ChatColor.DARK_RED + "You need to specify a player and message/command!");
                }
            } else {
                player.sendMessage(ChatColor.DARK_RED + "You do not have enough permission for this command!");
            }
        }
        return true;
    }
}
