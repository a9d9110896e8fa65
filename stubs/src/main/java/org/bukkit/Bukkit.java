// Stand-in for the Bukkit API's entry point: hands each call on to the running stand-in server.
package org.bukkit;

import java.util.*;
import org.bukkit.boss.*;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    static Server server;

    public static Server getServer() { return server; }

    /**
     * Returns a modifiable copy, while Bukkit gives an unmodifiable view of the online players.
     */
    public static Collection<Player> getOnlinePlayers() { return new ArrayList<>(server.players); }

    public static BukkitScheduler getScheduler() { return server.scheduler; }

    public static KeyedBossBar createBossBar(NamespacedKey key, String title, BarColor color, BarStyle style, BarFlag... flags) {
        KeyedBossBar bar = new KeyedBossBar();
        server.bars.put(key, bar);
        server.print("Boss bar " + key + " created, " + color + ": " + title);
        return bar;
    }

    public static boolean removeBossBar(NamespacedKey key) {
        boolean removed = server.bars.remove(key) != null;
        if (removed) server.print("Boss bar " + key + " removed");
        return removed;
    }
}
