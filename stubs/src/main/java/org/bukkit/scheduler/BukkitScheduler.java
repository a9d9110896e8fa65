// Stand-in for the Bukkit scheduler: runs timer tasks on the server's ticks, the first after delay ticks (0: the next).
package org.bukkit.scheduler;

import java.util.*;
import java.util.function.Consumer;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long tick;

    public void runTaskTimer(JavaPlugin plugin, Consumer<? super BukkitTask> task, long delay, long period) {
        tasks.add(new BukkitTask(task, tick + Math.max(1, delay), period));
    }

    public void tick() {
        tick++;
        for (BukkitTask task : new ArrayList<>(tasks)) {
            if (task.cancelled || task.next != tick) continue;
            task.next += task.period;
            task.run.accept(task);
        }
        tasks.removeIf(task -> task.cancelled);
    }
}
