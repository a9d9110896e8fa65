// Stand-in for a Bukkit boss bar: its title, progress and players; the server prints each new title.
package org.bukkit.boss;

import java.util.*;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class BossBar {
    private final List<Player> players = new ArrayList<>();
    private String title;
    private double progress;
    private boolean visible;

    public BossBar(String title) { this.title = title; }

    public void addPlayer(Player player) { players.add(player); }

    public void removePlayer(Player player) { players.remove(player); }

    public void removeAll() { players.clear(); }

    public void setVisible(boolean visible) { this.visible = visible; }

    public void setProgress(double progress) { this.progress = progress; }

    public void setTitle(String title) {
        this.title = title;
        Bukkit.getServer().print("Boss bar: " + title + " " + players.stream().map(Player::getName).toList());
    }
}
