// Stand-in for the Bukkit API's Player: the members the plug-in calls.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public interface Player extends LivingEntity, CommandSender {
    String getDisplayName();

    boolean isOp();

    Server getServer();

    void damage(double amount);

    /** Runs the command line, given without its slash, as this player. */
    boolean performCommand(String command);

    void chat(String message);

    void setGameMode(GameMode mode);
}
