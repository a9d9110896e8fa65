package de.lorradex.conditionalwhitelist;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConditionalWhitelistPluginTest {

    /**
     * Flow-style YAML with one-word messages and a countdown of 2 minutes, so whole log lines can
     * be matched.
     */
    private static final String CONFIG = "{server-close: Closing, player-kick: Kicked, not-in-whitelist: Not listed, "
            + "no-join-possible: No necessary player, minutes: minutes, minute: minute, seconds: seconds, second: second, "
            + "kick-in-minutes: 2}";
    /**
     * The leading space makes each permission its own word after the player's name, and
     * Server.command hands every such word to the player as a permission.
     */
    private static final String NECESSARY = " conditionalwhitelist.necessary";
    private static final String BYPASS = " conditionalwhitelist.bypass";
    private static final String REMOVED = "Boss bar conditionalwhitelist:bossbar_end_countdown removed";

    @TempDir
    File plugins;
    private Server server;

    /**
     * A new Server replaces the one Bukkit forwards to, so a test can call start again with
     * another config; with null no file is written and the plug-in has to save its default.
     */
    private void start(String config) throws Exception {
        File file = new File(plugins, "ConditionalWhitelist/config.yml");
        if (config != null) {
            file.getParentFile().mkdirs();
            Files.writeString(file.toPath(), config);
        }
        server = new Server();
        server.load(getClass().getClassLoader(), plugins);
        run("whitelist add n", "whitelist add p", "whitelist add b", "whitelist add c");
    }

    private void run(String... lines) {
        for (String line : lines) {
            server.command(line);
            server.tick();
        }
    }

    private void ticks(int seconds) {
        for (int i = 0; i < seconds * 20; i++) {
            server.tick();
        }
    }

    @Test
    void startWritesTheDefaultConfigAndUsesAnExistingOne() throws Exception {
        start(null);
        assertArrayEquals(getClass().getResourceAsStream("/config.yml").readAllBytes(),
                Files.readAllBytes(new File(plugins, "ConditionalWhitelist/config.yml").toPath()));
        start(CONFIG);
        run("join stranger");
        // Entry 0 is the enable line and whitelist commands print nothing, so the refusal is entry
        // 1.
        assertEquals("stranger refused: Not listed", server.log.get(1));
    }

    @Test
    void loginNeedsTheWhitelistAndANecessaryPlayerOrAPermission() throws Exception {
        start(CONFIG);
        // stranger is refused despite the bypass permission, so the whitelist comes first; p is
        // refused until n, with the necessary permission, is online.
        run("join stranger" + BYPASS, "join p", "join b" + BYPASS, "join n" + NECESSARY, "join p");
        assertEquals(List.of("Enabled ConditionalWhitelist", "stranger refused: Not listed", "p refused: No necessary player",
                "b joined", "n joined", "p joined"), server.log);
    }

    @Test
    void countdownRunsFromTheLastNecessaryQuitUntilANecessaryJoin() throws Exception {
        start(CONFIG);
        // Neither the last player leaving nor bypass players joining start a countdown.
        run("join n" + NECESSARY, "quit n", "join b" + BYPASS, "join c" + BYPASS, "join n" + NECESSARY, "join p", "quit n");
        // 119 seconds leaves the 2-minute countdown just short of its end, so n rejoins before any
        // kick.
        ticks(119);
        run("join n" + NECESSARY);
        ticks(120);
        List<String> bar = server.log.stream().filter(line -> line.startsWith("Boss bar")).toList();
        assertEquals(List.of("Boss bar conditionalwhitelist:bossbar_end_countdown created, RED: Closing (2 minutes)",
                "Boss bar: Closing (2 minutes) [b, c, p]", "Boss bar: Closing (1 minute) [b, c, p]"), bar.subList(0, 3));
        // Titles are expected one a second: entry 1 stands for 120 seconds left and entry k for
        // 121 − k, so entries 2 to 61 read 1 minute and entry 62 reads 59 seconds.
        assertEquals("Boss bar: Closing (59 seconds) [b, c, p]", bar.get(62));
        assertEquals(List.of("Boss bar: Closing (1 second) [b, c, p]", REMOVED), bar.subList(bar.size() - 2, bar.size()));
        assertFalse(server.log.stream().anyMatch(line -> line.contains("kicked")));
    }

    @Test
    void countdownEndKicksAllButBypassPlayers() throws Exception {
        start(CONFIG);
        run("join n" + NECESSARY, "join p", "join b" + BYPASS, "quit n");
        ticks(120);
        assertTrue(server.log.contains("p was kicked: Kicked"));
        assertEquals(List.of("b"), Bukkit.getOnlinePlayers().stream().map(Player::getName).toList());
        // With kick-in-minutes 0 the kick is expected within the single tick after the quit line,
        // without calling ticks.
        start(CONFIG.replace("2}", "0}"));
        run("join n" + NECESSARY, "join p", "quit n");
        assertTrue(server.log.contains("p was kicked: Kicked"));
    }

    @Test
    void stopRemovesARunningCountdown() throws Exception {
        start(CONFIG);
        run("join n" + NECESSARY, "join p", "quit n");
        server.stop();
        assertTrue(server.log.contains(REMOVED));
    }
}
