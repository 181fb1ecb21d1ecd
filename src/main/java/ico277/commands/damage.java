/*
 * Lets an operator deal an amount of damage to a named online player and reports the amount back
 * in hearts. The first argument is the amount and the second the target's name; further arguments
 * are ignored.
 */
package ico277.commands;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class damage implements CommandExecutor {
    Server server = null;

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            // The server is taken from the sender on every call before any use.
            this.server = player.getServer();
            if (player.isOp()) {
                if(args.length >= 2) {
                    try {
                        int damageamount = Integer.parseInt(args[0]);
                        Player playerToDamage = server.getPlayer(args[1]);
                        if (playerToDamage == null) {
                            player.sendMessage(ChatColor.DARK_RED + "You need to specify a player!");
                        } else {
                            playerToDamage.damage(damageamount);
                            // Hearts are the amount halved with integer division, so 5 reports 2
                            // hearts and 1 reports 0.
                            player.sendMessage(ChatColor.GOLD + "Gave " + ChatColor.DARK_RED + playerToDamage.getDisplayName() + " " + damageamount / 2 + ChatColor.GOLD + " hearts of damage!");
                        }
                    } catch (NumberFormatException err) {
                        player.sendMessage(ChatColor.DARK_RED + "You need to provide a valid number!");
                    }

                } else {
                    player.sendMessage(ChatColor.DARK_RED + "You need to provide a player to damage and a number of damage!");
                }
            } else {
                player.sendMessage(ChatColor.DARK_RED + "You do not have enough permission for this command!");
            }
        }
        return true;
    }
}
