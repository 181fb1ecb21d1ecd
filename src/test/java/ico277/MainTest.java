/*
 * Drives the plug-in end to end through StandInServer. Each test starts a server in a JUnit
 * temporary folder and feeds it typed lines such as "join Steve", "op Steve" or "Steve /gm 1". It
 * then checks what each player received, their health and game mode, the console text and
 * config.yml. start must run before type, received or last, since they all use the server it
 * creates. Expected texts are built from ChatColor values, which become the game's formatting
 * codes when joined to strings.
 */
package ico277;

import static org.bukkit.ChatColor.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import org.bukkit.GameMode;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Each test starts the stand-in server in a fresh folder, which loads the plug-in, and types lines. */
class MainTest {
    static final String NO_PERMISSION = DARK_RED + "You do not have enough permission for this command!";

    @TempDir
    File folder;
    /**
     * One buffer per test, shared by every start in that test, so console checks see the output of
     * all restarts.
     */
    ByteArrayOutputStream console = new ByteArrayOutputStream();
    StandInServer server;

    /**
     * Each call builds a new server over the same folder, so a restart reads the config.yml the
     * previous run saved; the PrintStream flushes into console on each line.
     */
    void start(String... lines) throws Exception {
        server = new StandInServer(folder, new PrintStream(console, true, StandardCharsets.UTF_8));
        server.start();
        type(lines);
    }

    void type(String... lines) {
        for (String line : lines) {
            server.handle(line);
        }
    }

    /**
     * The name must be online; an unknown name makes getPlayer return null, and reading received
     * then throws a NullPointerException.
     */
    List<String> received(String name) {
        return server.getPlayer(name).received;
    }

    /**
     * Throws when the player has received nothing yet.
     */
    String last(String name) {
        return received(name).get(received(name).size() - 1);
    }

    /**
     * The path the plug-in's config takes under the server folder: plugins, the plug-in name, then
     * config.yml.
     */
    Path configFile() {
        return folder.toPath().resolve("plugins/ico277/config.yml");
    }

    /**
     * Call before start so the plug-in reads this file when it enables; the folders are created
     * because a fresh temporary folder has none.
     */
    void writeConfig(String yaml) throws Exception {
        Files.createDirectories(configFile().getParent());
        Files.writeString(configFile(), yaml);
    }

    @Test
    void enableWritesDefaultsKeepsValuesAndDisableSaves() throws Exception {
        start();
        assertEquals("debug:\n  enable: false\nchat:\n  welcome:\n    enable: true\n"
                + "    message: ${yellow}${player} joined the server!!!\n", Files.readString(configFile()));
        server.stop();
        assertTrue(console.toString().contains("[ico277] " + RED + "[WARN] " + WHITE + "shutting down"));

        writeConfig("chat:\n  welcome:\n    message: kept\n");
        start();
        server.getPluginManager().getPlugin("ico277").getConfig().set("debug.enable", true);
        server.stop();
        // The kept message stays first, the missing welcome.enable default is added after it, and
        // debug comes last because the loaded file had no debug section until set created one.
        assertEquals("chat:\n  welcome:\n    message: kept\n    enable: true\ndebug:\n  enable: true\n", Files.readString(configFile()));
    }

    @Test
    void joinMessageReplacesTokensOrIsLeftToTheServer() throws Exception {
        // Only lower-case tokens are replaced, so ${RED} stays as typed; the second join shows
        // that a player named ${red} keeps that text as the name.
        writeConfig("chat:\n  welcome:\n    message: ${red}${yellow}${blue}${reset}${dark red}${gold}${player} ${RED}\n");
        start("join Steve", "join ${red}");
        assertEquals("" + RED + YELLOW + BLUE + RESET + DARK_RED + GOLD + "Steve ${RED}", received("Steve").get(0));
        assertEquals("" + RED + YELLOW + BLUE + RESET + DARK_RED + GOLD + "${red} ${RED}", last("${red}"));
        server.stop();

        // With the welcome message off, the server's own yellow join line goes out unchanged.
        writeConfig("chat:\n  welcome:\n    enable: false\n");
        start("join Steve");
        assertEquals(List.of(YELLOW + "Steve joined the game"), received("Steve"));
    }

    @Test
    void deathMessageOnlyWithDebug() throws Exception {
        writeConfig("debug:\n  enable: true\n");
        // Nobody is not online, so that kill has no killer and sends nothing; index 0 of Steve's
        // list is his join message.
        start("join Steve", "kill Steve ZOMBIE Zombie", "kill Steve PLAYER Alex", "kill Nobody ZOMBIE Zed");
        assertEquals(List.of("You killed Zombie", "You killed the player Alex"), received("Steve").subList(1, received("Steve").size()));
        server.stop();

        writeConfig("debug:\n  enable: false\n");
        start("join Steve", "kill Steve ZOMBIE Zombie");
        assertEquals(1, received("Steve").size());
    }

    @Test
    void broadcastReachesEveryPlayer() throws Exception {
        start("join Steve", "op Steve", "join Alex", "Steve /bc ${gold}Hello all ${player}");
        // ${player} is left as typed in a broadcast, unlike in the welcome message.
        String expected = GOLD + "[" + DARK_RED + "BROADCAST" + GOLD + "] " + RESET + GOLD + "Hello all ${player}";
        assertEquals(expected, last("Steve"));
        assertEquals(expected, last("Alex"));
    }

    @Test
    void damageTakesHealthAndReportsHalfAsHearts() throws Exception {
        start("join Steve", "op Steve", "join Alex", "Steve /damage 7 alex");
        // 20 health minus 7 damage leaves 13, and the reply reports 3 hearts; "alex" finds Alex in
        // any letter case.
        assertEquals(13, server.getPlayer("Alex").health);
        assertEquals(GOLD + "Gave " + DARK_RED + "Alex 3" + GOLD + " hearts of damage!", last("Steve"));

        type("Steve /damage 6", "Steve /damage six Alex", "Steve /damage 6 Nobody");
        // Indexes 0 and 1 are the two join messages and 2 is the damage reply, so 3 to 5 are the
        // three errors in order.
        assertEquals(List.of(DARK_RED + "You need to provide a player to damage and a number of damage!",
                DARK_RED + "You need to provide a valid number!", DARK_RED + "You need to specify a player!"),
                received("Steve").subList(3, 6));
    }

    @Test
    void msgShowsMeOnEachSide() throws Exception {
        start("join Steve", "join Alex", "Alex /msg Steve hi there", "Alex /msg Steve", "Alex /msg Nobody hi");
        // Each side sees "me" in place of its own name; index 0 of Alex's list is his join
        // message.
        assertEquals(GOLD + "[" + GREEN + "Alex" + GOLD + " => " + GREEN + "me" + GOLD + "] hi there", last("Steve"));
        assertEquals(List.of(GOLD + "[" + GREEN + "me" + GOLD + " => " + GREEN + "Steve" + GOLD + "] hi there",
                DARK_RED + "You need to specify a player and message!", DARK_RED + "You need to specify a player!"),
                received("Alex").subList(1, 4));
    }

    @Test
    void sudoRunsOrChatsAsTheTarget() throws Exception {
        // Text starting with / runs as the target's command, c: chats the rest even when it starts
        // with /, and other text is chatted as typed.
        start("join Steve", "op Steve", "join Alex", "Steve /sudo Alex /test", "Steve /sudo Alex c:/hi",
                "Steve /sudo Alex hello world", "Steve /sudo Alex", "Steve /sudo Nobody hi");
        assertEquals(List.of(GOLD + "The plugin is working!", "<Alex> /hi", "<Alex> hello world"), received("Alex").subList(1, 4));
        assertEquals(List.of(DARK_RED + "You need to specify a player and message/command!", DARK_RED + "You need to specify a player!"),
                received("Steve").subList(4, 6));
    }

    @Test
    void welcomeSetsShowsAndSwitchesTheMessage() throws Exception {
        start("join Steve", "op Steve", "Steve /welcome message set ${gold}Hi ${player}!", "join Bob", "Steve /welcome message");
        // The confirmation and the later query fill ${player} with the sender's name, while Bob's
        // join uses Bob's name.
        assertEquals(List.of("Set the Welcome message to: " + GOLD + "Hi Steve!", GOLD + "Hi Bob!",
                "The Welcome message: " + GOLD + "Hi Steve!"), received("Steve").subList(1, 4));
        // The raw template is written to config.yml right away, before any stop.
        assertTrue(Files.readString(configFile()).contains("message: ${gold}Hi ${player}!"));

        type("Steve /welcome message enable false", "join Carl", "Steve /welcome message enable TRUE", "join Dan",
                "Steve /welcome message enable maybe", "Steve /welcome help");
        // enable takes true or false in any letter case and refuses other words; while the message
        // is off, Carl gets the server's default join line.
        assertEquals(List.of("Disabled the welcome message", YELLOW + "Carl joined the game", "Enabled the welcome message",
                GOLD + "Hi Dan!", DARK_RED + "You need to specify if the welcome message should be enabled (true) or disabled (false)!"),
                received("Steve").subList(4, 9));
        assertTrue(last("Steve").startsWith(GOLD + "----------" + DARK_RED + "Welcome command"));
    }

    @Test
    void gmSetsGameModeByNumberOrName() throws Exception {
        // Steve's list is then the join message at 0, the two gm replies at 1 and 2, and the
        // errors at 3 and 4.
        start("join Steve", "op Steve", "Steve /gm 1");
        assertEquals(GameMode.CREATIVE, server.getPlayer("Steve").gameMode);
        type("Steve /gm ADVENTURE");
        assertEquals(GameMode.ADVENTURE, server.getPlayer("Steve").gameMode);
        assertEquals(GOLD + "Set your game mode to adventure!", last("Steve"));

        type("Steve /gm", "Steve /gm 4");
        assertEquals(List.of(DARK_RED + "You need to specify a game mode!",
                DARK_RED + "Unknown game mode! Use 0-3 or survival, creative, adventure or spectator."), received("Steve").subList(3, 5));
    }

    @Test
    void pluginReloadRunsDisableAndEnableAgain() throws Exception {
        start("join Steve", "op Steve");
        server.getPluginManager().getPlugin("ico277").getConfig().set("debug.enable", true);
        // The first kill sends nothing, but after /pluginreload the same kill is reported, so the
        // debug value set in memory only takes effect once the plug-in has been enabled again.
        type("kill Steve ZOMBIE Zombie", "Steve /pluginreload", "kill Steve ZOMBIE Zombie", "Steve /test");
        assertEquals(List.of(GOLD + "Reloaded ico277!", "You killed Zombie", GOLD + "The plugin is working!"),
                received("Steve").subList(1, 4));
        // (?s) lets .* cross line breaks, so this only passes when the reload's shutdown line
        // comes before its start-up line.
        assertTrue(console.toString().matches("(?s).*shutting down.*Started up.*"));
    }

    @Test
    void testAnswers() throws Exception {
        start("join Steve", "Steve /test");
        assertEquals(GOLD + "The plugin is working!", last("Steve"));
    }

    @Test
    void opOnlyCommandsRefuseOthersAndConsoleGetsNoReply() throws Exception {
        start("join Steve", "join Alex", "Alex /bc hi", "Alex /damage 6 Steve", "Alex /sudo Steve hi", "Alex /gm 1",
                "Alex /pluginreload", "Alex /welcome message set x y");
        assertEquals(Collections.nCopies(5, NO_PERMISSION), received("Alex").subList(1, received("Alex").size()));

        // Captured before the console lines run, to prove they change nothing.
        String before = Files.readString(configFile());
        String output = console.toString();
        // A line starting with / runs as the console, which these commands answer with no output
        // and no effect, so the console text, Steve's two join messages, his full health of 20 and
        // the config file stay as they were.
        type("/bc hi", "/damage 6 Steve", "/msg Steve hi", "/sudo Steve hi", "/test", "/gm 1", "/welcome message set x y", "/pluginreload");
        assertEquals(output, console.toString());
        assertEquals(2, received("Steve").size());
        assertEquals(20, server.getPlayer("Steve").health);
        assertEquals(before, Files.readString(configFile()));
    }
}
