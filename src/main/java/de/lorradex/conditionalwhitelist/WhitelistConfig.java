/*
 * Reads the plugin's message texts, unit words and kick delay from the configuration once, at
 * construction, into final fields, so later changes to the configuration are not seen by an
 * existing instance. BossBars uses the unit words and delay; the plugin and listener use the
 * messages.
 */
package de.lorradex.conditionalwhitelist;

import org.bukkit.configuration.file.FileConfiguration;

public class WhitelistConfig {

    private final String serverClose;
    private final String playerKick;
    private final String notInWhitelist;
    private final String noJoinPossible;
    private final String minutes;
    private final String minute;
    private final String seconds;
    private final String second;
    private final int kickInMinutes;

    public WhitelistConfig(FileConfiguration configuration) {
        serverClose = configuration.getString("server-close");
        playerKick = configuration.getString("player-kick");
        notInWhitelist = configuration.getString("not-in-whitelist");
        noJoinPossible = configuration.getString("no-join-possible");
        minutes = configuration.getString("minutes");
        minute = configuration.getString("minute");
        seconds = configuration.getString("seconds");
        second = configuration.getString("second");
        // Minutes before the kick; 0 makes the countdown end on its first tick.
        kickInMinutes = configuration.getInt("kick-in-minutes");
    }

    public String getMinute(boolean singular) {
        // true picks the singular word; BossBars passes true only when the count is exactly 1.
        return singular ?minute : minutes;
    }
    public String getSecond(boolean singular) {
        return singular ? second : seconds;
    }

    public String getServerClose() {
        return serverClose;
    }
    public String getPlayerKick() {
        return playerKick;
    }
    public String getNotInWhitelist() {
        return notInWhitelist;
    }
    public String getNoJoinPossible() {
        return noJoinPossible;
    }
    public int getKickInMinutes() {
        return kickInMinutes;
    }
}
