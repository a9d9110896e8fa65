package de.lorradex.conditionalwhitelist;

import lombok.RequiredArgsConstructor;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Lombok generates the constructor that takes the plugin.
 */
@RequiredArgsConstructor
public class JoinQuitListener implements Listener {

    private final ConditionalWhitelistPlugin plugin;

    @EventHandler
    public void onLogin(PlayerLoginEvent e) {
        //Check if player is in whitelist
        if (!e.getPlayer().isWhitelisted()) {
            //If not, kick player from login
            e.disallow(PlayerLoginEvent.Result.KICK_WHITELIST, plugin.getWhitelistConfig().getNotInWhitelist());
            // The whitelist check comes first, so non-whitelisted players are refused even with
            // bypass or necessary.
            return;
        }
        //If there are no players on the server who have the "conditionalwhitelist.necessary" permission
        //and the player has neither the "conditionalwhitelist.bypass" nor the "conditionalwhitelist.necessary" permission,
        //deny the login
        if (!plugin.canJoin(e.getPlayer())) {
            //Kick player
            e.disallow(PlayerLoginEvent.Result.KICK_WHITELIST, plugin.getWhitelistConfig().getNoJoinPossible());
        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        boolean bypass = e.getPlayer().hasPermission("conditionalwhitelist.bypass");
        boolean necessary = e.getPlayer().hasPermission("conditionalwhitelist.necessary");

        //If the player has the "conditionalwhitelist.necessary" permission, save him in a particular list.
        if (necessary) {
            // Added before the check below, so a joining necessary player stops a running
            // countdown.
            plugin.getNecessaryPlayers().add(e.getPlayer().getUniqueId());
        }

        //If the player has the permission “conditionalwhitelist.bypass” and does not have the permission “conditionalwhitelist.necessary”,
        //no further restrictions will be applied
        if (bypass && !necessary) {
            // Bypass-only players neither start nor stop the countdown when they join. On quit the
            // check still runs for them.
            return;
        }

        //Start the boss bar countdown if no player with the permission “conditionalwhitelist.necessary” is online,
        //or stop it if one is.
        plugin.checkForNecessaryPlayers();
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        // Removal depends on the permission held at quit time, which mirrors the check made on
        // join.
        if (e.getPlayer().hasPermission("conditionalwhitelist.necessary")) {
            plugin.getNecessaryPlayers().remove(e.getPlayer().getUniqueId());
        }
        //Start the boss bar countdown if no player with the permission “conditionalwhitelist.necessary” is online,
        //or stop it if one is.
        plugin.checkForNecessaryPlayers();
    }
}
