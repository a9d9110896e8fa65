/*
 * Plugin entry point that lets whitelisted players stay only while someone with the necessary
 * permission is online. onEnable loads the config and countdown helper and registers
 * JoinQuitListener. The listener keeps the set of online necessary players current and calls
 * checkForNecessaryPlayers after joins and quits. When that set is empty, a countdown starts and,
 * on expiry, kicks every player without the bypass permission.
 */
package de.lorradex.conditionalwhitelist;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class ConditionalWhitelistPlugin extends JavaPlugin {

    private BossBars bossBars;
    private final Set<UUID> necessaryPlayers = new HashSet<>();

    private WhitelistConfig whitelistConfig;

    @Override
    public void onEnable() {
        this.saveDefaultConfig();
        this.whitelistConfig = new WhitelistConfig(this.getConfig());

        this.bossBars = new BossBars();
        this.getServer().getPluginManager().registerEvents(new JoinQuitListener(this), this);
    }

    @Override
    public void onDisable() {
        // Ends a running countdown without kicking anyone; does nothing when none runs.
        bossBars.stopBossbar(this, "end");
    }

    public boolean canJoin(Player player) {
        // Any necessary player online admits everyone; otherwise only holders of either permission
        // may log in.
        return necessaryPlayers.size() > 0 ||
                player.hasPermission("conditionalwhitelist.bypass") ||
                player.hasPermission("conditionalwhitelist.necessary");
    }

    public void checkForNecessaryPlayers() {
        boolean bossBarActivated = bossBars.hasBossbar("end");
        boolean noNecessaryPlayer = necessaryPlayers.size() == 0;

        //Cancel bossbar
        if (bossBarActivated && !noNecessaryPlayer) {
            // A necessary player is back, so the countdown ends without its kick callback.
            bossBars.stopBossbar(this, "end");
            return;
        }
        //Start bossbar
        if (noNecessaryPlayer && !bossBarActivated && Bukkit.getOnlinePlayers().size() > 1) {
            // The player who joins or quits still counts as online, so this needs one more and an
            // empty server never starts a countdown.
            bossBars.createBossbar(this, "end", whitelistConfig.getServerClose(), whitelistConfig.getKickInMinutes(), this::kickAllPlayers);
        }
    }

    private void kickAllPlayers() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (!player.hasPermission("conditionalwhitelist.bypass")) {
                player.kickPlayer(whitelistConfig.getPlayerKick());
            }
        }
    }

    public Set<UUID> getNecessaryPlayers() {
        return necessaryPlayers;
    }
    public WhitelistConfig getWhitelistConfig() {
        return whitelistConfig;
    }
}
