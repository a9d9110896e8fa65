// Stand-in for a Bukkit player: a name, a UUID made from it, its permissions and its whitelist entry.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.Bukkit;

public class Player {
    private final String name;
    private final boolean whitelisted;
    private final Set<String> permissions;

    public Player(String name, boolean whitelisted, List<String> permissions) {
        this.name = name;
        this.whitelisted = whitelisted;
        this.permissions = new HashSet<>(permissions);
    }

    public String getName() { return name; }

    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes()); }

    public boolean hasPermission(String permission) { return permissions.contains(permission); }

    public boolean isWhitelisted() { return whitelisted; }

    public void kickPlayer(String message) { Bukkit.getServer().quit(this, " was kicked: " + message); }
}
