// Stand-in for a Bukkit boss bar: its players, a progress from 0 to 1; the server prints each new title.
package org.bukkit.boss;

import java.util.*;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class BossBar {
    private final List<Player> players = new ArrayList<>();

    public void addPlayer(Player player) { players.add(player); }

    public void removePlayer(Player player) { players.remove(player); }

    public void removeAll() { players.clear(); }

    public void setVisible(boolean visible) {}

    public void setProgress(double progress) {
        if (!(progress >= 0 && progress <= 1)) throw new IllegalArgumentException("Progress must be between 0 and 1");
    }

    public void setTitle(String title) {
        Bukkit.getServer().print("Boss bar: " + title + " " + players.stream().map(Player::getName).toList());
    }
}
