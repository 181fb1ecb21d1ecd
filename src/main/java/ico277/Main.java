/*
 * Sets up the plugin: on enable it binds eight command executors, registers itself as the event
 * listener, and seeds defaults for a debug switch and the join greeting before saving them to the
 * config file. The join handler rebuilds the greeting from the config on every join. The debug
 * flag is read once at enable and gates the death handler. Console lines go through tellConsole,
 * which tags them with the plugin name and a colored level.
 */
package ico277;

import ico277.commands.bc;
import ico277.commands.damage;
import ico277.commands.gm;
import ico277.commands.msg;
import ico277.commands.pluginReload;
import ico277.commands.sudo;
import ico277.commands.test;
import ico277.commands.welcome;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
    FileConfiguration config = this.getConfig();
    String PluginName = this.getName();
    ArrayList<String> godmode = new ArrayList<String>();
    Server server = this.getServer();

    boolean debug = false;

    /**
     * Type is matched case-insensitively against warn and info; any other value prints nothing.
     */
    public void tellConsole(String message, String Type) {
        String type = Type.toLowerCase();
        if (type.equals("warn")) {
            Bukkit.getConsoleSender().sendMessage("[" + this.PluginName + "] " + ChatColor.RED + "[WARN] " + ChatColor.WHITE + message);
        } else if (type.equals("info")) {
            Bukkit.getConsoleSender().sendMessage("[" + this.PluginName + "] " + ChatColor.YELLOW + "[INFO] " + ChatColor.WHITE + message);
        }
    }

    @Override
    public void onDisable() {
        this.tellConsole("shutting down", "warn");
        this.saveConfig();
    }

    @Override
    public void onEnable() {
        this.tellConsole("Started up", "warn");
        this.getCommand("test").setExecutor(new test());
        this.getCommand("gm").setExecutor(new gm());
        this.getCommand("bc").setExecutor(new bc());
        this.getCommand("welcome").setExecutor(new welcome());
        this.getCommand("damage").setExecutor(new damage());
        this.getCommand("pluginreload").setExecutor(new pluginReload());
        this.getCommand("sudo").setExecutor(new sudo());
        this.getCommand("msg").setExecutor(new msg());

        getServer().getPluginManager().registerEvents(this, this);
        this.config.addDefault("debug.enable", false);
        this.config.addDefault("chat.welcome.enable", true);
        this.config.addDefault("chat.welcome.message", "${yellow}${player} joined the server!!!");
        // copyDefaults makes the three defaults count as real values, so the save that follows
        // writes any missing key into the file.
        this.config.options().copyDefaults(true);
        this.saveConfig();

        // Read once, after the defaults are in place, so a missing key gives false and later edits
        // to debug.enable are not seen until the next enable.
        this.debug = this.config.getBoolean("debug.enable");
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // Both welcome settings are read from the config on each join rather than cached.
        boolean enable = this.config.getBoolean("chat.welcome.enable");
        if(enable) {
            String message = this.config.getString("chat.welcome.message");
            message = message.replace("${red}", ChatColor.RED + "");
            message = message.replace("${yellow}", ChatColor.YELLOW + "");
            message = message.replace("${blue}", ChatColor.BLUE+ "");
            message = message.replace("${reset}", ChatColor.RESET + "");
            message = message.replace("${dark red}", ChatColor.DARK_RED + "");
            message = message.replace("${gold}", ChatColor.GOLD + "");
            // The name is substituted after the color tokens, so a name that contains a token is
            // left as typed. Example: with the default text, a player shown as Steve gets a yellow
            // code followed by Steve joined the server!!!.
            message = message.replace("${player}", player.getDisplayName());
            event.setJoinMessage(message);
        }
    }
    @EventHandler
    public void onEntityDeath(EntityDeathEvent event){
        if (this.debug){
            Player player;
            // When getKiller returns null, as for a death with no player killer, sendMessage
            // throws and the empty catch drops it, so only player kills produce a message.
            try {
                player = event.getEntity().getKiller();
                String EntityName = event.getEntity().getName();
                String EntityTypeName = event.getEntityType().name();
                if (EntityTypeName.toLowerCase().equals("player")) {
                    player.sendMessage("You killed the player " + EntityName);
                } else {
                    player.sendMessage("You killed " + EntityName);
                }
            } catch (Exception e){}
        }
    }
}
