/*
 * Handles the game mode command for the player who sends it. For an op player, the first argument
 * is matched against 0 to 3 or a mode name, the matching GameMode is set on that player, and the
 * result is confirmed in gold. Non-ops, a missing argument and an unknown mode each get a red
 * error, and a non-player sender gets no reply at all.
 */
package ico277.commands;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Op-only. Sets the sender's own game mode by number or name, e.g. "/gm 1" or "/gm creative".
 */
public class gm implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (player.isOp()) {
                if (args.length >= 1) {
                    // Stays null when no case matches, for example "4" or "creative mode", which
                    // leads to the unknown-mode error below.
                    GameMode gameMode = null;
                    // Names are matched in any letter case.
                    switch (args[0].toLowerCase()) {
                        case "0": case "survival": gameMode = GameMode.SURVIVAL; break;
                        case "1": case "creative": gameMode = GameMode.CREATIVE; break;
                        case "2": case "adventure": gameMode = GameMode.ADVENTURE; break;
                        case "3": case "spectator": gameMode = GameMode.SPECTATOR; break;
                    }
                    if (gameMode == null) {
                        player.sendMessage(ChatColor.DARK_RED + "Unknown game mode! Use 0-3 or survival, creative, adventure or spectator.");
                    } else {
                        player.setGameMode(gameMode);
                        // name() is the upper-case enum constant, so "/gm 1" answers "creative".
                        player.sendMessage(ChatColor.GOLD + "Set your game mode to " + gameMode.name().toLowerCase() + "!");
                    }
                } else {
                    player.sendMessage(ChatColor.DARK_RED + "You need to specify a game mode!");
                }
            } else {
                player.sendMessage(ChatColor.DARK_RED + "You do not have enough permission for this command!");
            }
        }
        // Returned on every path, errors included, so a false result never asks the server to show
        // the command's usage.
        return true;
    }
}
