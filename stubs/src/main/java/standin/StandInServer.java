// Stand-in for the game server: not a game, only a host that loads the plug-in and reads typed lines (see README).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {
    private final File folder;
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, StandInPlayer> online = new LinkedHashMap<>();
    private final Set<String> ops = new HashSet<>();
    private final CommandSender console;
    private JavaPlugin plugin;

    public StandInServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        this.console = out::println;
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."), System.out);
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.handle(line.trim());
        }
        server.stop();
    }

    public void start() throws ReflectiveOperationException {
        Bukkit.setServer(this);
        Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        pluginManager.enablePlugin(plugin);
    }

    public void stop() {
        pluginManager.disablePlugin(plugin);
    }

    public void handle(String line) {
        String[] words = line.split(" ");
        StandInPlayer player = getPlayer(words[0]);
        if (line.startsWith("/")) {
            dispatch(console, line.substring(1));
        } else if (words[0].equals("join") && words.length == 2) {
            player = new StandInPlayer(words[1]);
            online.put(words[1].toLowerCase(), player);
            PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + words[1] + " joined the game");
            pluginManager.callEvent(event);
            if (event.getJoinMessage() != null) {
                broadcastMessage(event.getJoinMessage());
            }
        } else if (words[0].equals("op") && words.length == 2) {
            ops.add(words[1].toLowerCase());
        } else if (words[0].equals("kill") && words.length == 4) {
            pluginManager.callEvent(new EntityDeathEvent(new Victim(words[3], EntityType.valueOf(words[2].toUpperCase()), getPlayer(words[1]))));
        } else if (player != null && words.length > 1) {
            String text = line.substring(words[0].length() + 1);
            if (text.startsWith("/")) {
                player.performCommand(text.substring(1));
            } else {
                player.chat(text);
            }
        } else {
            out.println("Unknown line: " + line);
        }
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public StandInPlayer getPlayer(String name) {
        return online.get(name.toLowerCase());
    }

    @Override
    public CommandSender getConsoleSender() {
        return console;
    }

    @Override
    public void broadcastMessage(String message) {
        for (StandInPlayer player : online.values()) {
            player.sendMessage(message);
        }
        console.sendMessage(message);
    }

    @Override
    public File getWorldContainer() {
        return folder;
    }

    private record Victim(String getName, EntityType getType, Player getKiller) implements LivingEntity {
    }

    /** Prints what it receives and keeps it, with its health and game mode. */
    public class StandInPlayer implements Player {
        private final String name;
        public final List<String> received = new ArrayList<>();
        public double health = 20;
        public GameMode gameMode = GameMode.SURVIVAL;

        StandInPlayer(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getDisplayName() {
            return name;
        }

        @Override
        public EntityType getType() {
            return EntityType.PLAYER;
        }

        @Override
        public Player getKiller() {
            return null;
        }

        @Override
        public boolean isOp() {
            return ops.contains(name.toLowerCase());
        }

        @Override
        public void sendMessage(String message) {
            received.add(message);
            out.println("to " + name + ": " + message);
        }

        @Override
        public Server getServer() {
            return StandInServer.this;
        }

        @Override
        public void damage(double amount) {
            health = Math.max(0, health - amount);
            out.println(name + " health: " + health);
        }

        @Override
        public boolean performCommand(String command) {
            dispatch(this, command);
            // True even when dispatch finds no such command, unlike Bukkit, which returns false
            // for an unknown command.
            return true;
        }

        @Override
        public void chat(String message) {
            // Broadcast at once without a chat event, unlike Bukkit, where chat passes through an
            // event that listeners may change or cancel.
            broadcastMessage("<" + name + "> " + message);
        }

        @Override
        public void setGameMode(GameMode mode) {
            gameMode = mode;
            out.println(name + " game mode: " + mode);
        }
    }
}
