// Stand-in for a Minecraft server: loads plugins/*.jar, runs console lines, ticks 20 times a second.
package org.bukkit;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.LinkedBlockingQueue;
import org.bukkit.boss.KeyedBossBar;
import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    public final List<String> log = new ArrayList<>();
    final List<Player> players = new ArrayList<>();
    final Map<NamespacedKey, KeyedBossBar> bars = new HashMap<>();
    final BukkitScheduler scheduler = new BukkitScheduler();
    private final Set<String> whitelist = new HashSet<>();
    private final PluginManager pluginManager = new PluginManager();
    private final List<JavaPlugin> plugins = new ArrayList<>();

    public Server() { Bukkit.server = this; }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        File folder = new File("plugins");
        for (File jar : Objects.requireNonNullElse(folder.listFiles((dir, name) -> name.endsWith(".jar")), new File[0])) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()), folder);
        }
        Queue<String> lines = new LinkedBlockingQueue<>();
        Thread console = new Thread(() -> {
            new BufferedReader(new InputStreamReader(System.in)).lines().forEach(lines::add);
            lines.add("stop");
        });
        console.setDaemon(true);
        console.start();
        // One console line a tick: a server runs commands between its ticks.
        for (String line; !"stop".equals(line = lines.poll()); Thread.sleep(50)) {
            if (line != null) server.command(line);
            server.tick();
        }
        server.stop();
    }

    public void load(ClassLoader loader, File folder) throws Exception {
        JavaPlugin plugin = JavaPlugin.load(loader, folder);
        plugins.add(plugin);
        print("Enabled " + plugin.getName());
    }

    public PluginManager getPluginManager() { return pluginManager; }

    public void tick() { scheduler.tick(); }

    public void command(String line) {
        String[] words = line.trim().split("\\s+");
        // Adding to the whitelist prints nothing here, whereas a real server answers with a
        // message; log positions rely on that.
        if (words[0].equals("whitelist") && words[1].equals("add")) {
            whitelist.add(words[2]);
        } else if (words[0].equals("join")) {
            join(new Player(words[1], whitelist.contains(words[1]), Arrays.asList(words).subList(2, words.length)));
        } else if (words[0].equals("quit")) {
            players.stream().filter(p -> p.getName().equals(words[1])).findFirst().ifPresent(p -> quit(p, " left"));
        } else {
            print("Unknown command: " + line);
        }
    }

    private void join(Player player) {
        // Every login starts as ALLOWED whatever the whitelist holds; a real server with its
        // whitelist on sets KICK_WHITELIST for an unlisted player before listeners see the event.
        PlayerLoginEvent login = new PlayerLoginEvent(player);
        pluginManager.callEvent(login);
        if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            print(player.getName() + " refused: " + login.getKickMessage());
            return;
        }
        players.add(player);
        print(player.getName() + " joined");
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    public void quit(Player player, String how) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(player);
        bars.values().forEach(bar -> bar.removePlayer(player));
        print(player.getName() + how);
    }

    public void stop() {
        plugins.forEach(JavaPlugin::onDisable);
        print("Stopped");
    }

    public void print(String line) {
        line = line.replaceAll("§.", ""); // drops the colour codes that a client shows as colours
        log.add(line);
        System.out.println(line);
    }
}
