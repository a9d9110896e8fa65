/*
 * Runs named countdowns shown as boss bars. createBossbar shows a red bar and starts a
 * once-per-second task that shrinks the bar and rewrites its title. When time reaches zero, the
 * task removes the bar and runs a callback. Each id maps to its task and bar, which lets
 * hasBossbar detect a running countdown and stopBossbar end one early.
 */
package de.lorradex.conditionalwhitelist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.boss.KeyedBossBar;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class BossBars {

    private final List<BossBar> bossBars = new ArrayList<>();
    /**
     * Filled on the task's first run rather than in createBossbar, because the task object only
     * exists inside the scheduler callback.
     */
    private final HashMap<String, BukkitTask> bossbarTasks = new HashMap<>();
    private final HashMap<String, BossBar> bossbars = new HashMap<>();

    public void createBossbar(ConditionalWhitelistPlugin plugin, String id, String title, int minutes, Runnable executeOnEnd) {
        String textMinute = plugin.getWhitelistConfig().getMinute(true);
        String textMinutes = plugin.getWhitelistConfig().getMinute(false);
        String textSecond = plugin.getWhitelistConfig().getSecond(true);
        String textSeconds = plugin.getWhitelistConfig().getSecond(false);

        String bossTitle = String.format("%s §7(%s§7)", title, "§e" + minutes + " " + (minutes == 1 ? textMinute : textMinutes));

        NamespacedKey key = new NamespacedKey(plugin, "bossbar_" + id + "_countdown");
        KeyedBossBar bossBar = Bukkit.createBossBar(key, bossTitle, BarColor.RED,
                BarStyle.SEGMENTED_20, BarFlag.DARKEN_SKY);
        Bukkit.getOnlinePlayers().forEach(bossBar::addPlayer);
        bossBar.setVisible(true);
        bossBar.setProgress(1d);
        bossBars.add(bossBar);

        AtomicInteger time = new AtomicInteger(minutes * 60);
        Bukkit.getScheduler().runTaskTimer(plugin, task -> {
            // True only on the first run; with minutes of 0 that run also ends the countdown.
            if (time.get() == minutes * 60) {
                bossbarTasks.put(id, task);
                bossbars.put(id, bossBar);
            }
            int sec = time.get();
            // Integer division rounds down, so 150 seconds shows as 2 minutes, and the seconds
            // form takes over below 60.
            int min = sec / 60;

            String newBossTitle;
            if (sec < 60) {
                newBossTitle = String.format("%s §7(%s§7)", title, "§e" + sec + " " + (sec == 1 ? textSecond : textSeconds));
            } else {
                newBossTitle = String.format("%s §7(%s§7)", title, "§e" + min + " " + (min == 1 ? textMinute : textMinutes));
            }

            bossBar.setTitle(newBossTitle);
            // Fraction of time left, e.g. 90 of 300 seconds gives 0.3; the max keeps a zero-minute
            // countdown from dividing 0 by 0.
            bossBar.setProgress((double) time.get() / Math.max(minutes * 60, 1));
            if (time.get() == 0) {
                task.cancel();
                bossBar.removeAll();
                Bukkit.removeBossBar(key);
                bossBars.remove(bossBar);
                // The callback runs while the id is still mapped, so hasBossbar still reports it
                // during executeOnEnd.
                executeOnEnd.run();
                bossbarTasks.remove(id);
                bossbars.remove(id);
                return;
            }
            time.getAndDecrement();
        }, 0L, 20L);
    }

    public boolean hasBossbar(String id) {
        return bossbars.containsKey(id);
    }

    public void stopBossbar(JavaPlugin plugin, String id) {
        if (!bossbars.containsKey(id)) {
            return;
        }
        // Rebuilt with the same naming as createBossbar so it removes the same registered bar; the
        // callback is not run here.
        NamespacedKey key = new NamespacedKey(plugin, "bossbar_" + id + "_countdown");
        BossBar bb = bossbars.remove(id);
        bb.removeAll();
        bossBars.remove(bb);
        Bukkit.removeBossBar(key);
        bossbarTasks.remove(id).cancel();
    }
}
