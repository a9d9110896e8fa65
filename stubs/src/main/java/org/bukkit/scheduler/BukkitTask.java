// Stand-in for a Bukkit task: what the scheduler runs, at which tick next, how often and whether it is cancelled.
package org.bukkit.scheduler;

import java.util.function.Consumer;

public class BukkitTask {
    final Consumer<? super BukkitTask> run;
    final long period;
    long next;
    boolean cancelled;

    BukkitTask(Consumer<? super BukkitTask> run, long next, long period) {
        this.run = run;
        this.next = next;
        this.period = period;
    }

    public void cancel() { cancelled = true; }
}
