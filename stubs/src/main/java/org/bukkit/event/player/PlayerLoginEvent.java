// Stand-in for a Bukkit event: fired before a player is online; a disallowed player never joins.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerLoginEvent extends PlayerEvent {
    public enum Result { ALLOWED, KICK_WHITELIST }

    private Result result = Result.ALLOWED;
    private String kickMessage;

    public PlayerLoginEvent(Player player) { super(player); }

    public void disallow(Result result, String message) {
        this.result = result;
        this.kickMessage = message;
    }

    public Result getResult() { return result; }

    public String getKickMessage() { return kickMessage; }
}
