// Stand-in for Bukkit's BukkitScheduler: tasks run when the stand-in server runs its ticks, 20 a second, in real time.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, delay, 0);
    }

    BukkitTask schedule(Plugin plugin, Runnable task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(plugin, task, currentTick + Math.max(1, delay), period);
        tasks.add(scheduled);
        return scheduled;
    }

    public void cancelTasks(Plugin plugin) {
        tasks.stream().filter(task -> task.plugin == plugin).forEach(BukkitTask::cancel);
    }

    public void tick(long ticks) throws InterruptedException {
        for (long end = currentTick + ticks; currentTick < end; ) {
            Thread.sleep(50);
            currentTick++;
            for (BukkitTask task : new ArrayList<>(tasks)) {
                if (task.isCancelled() || task.nextTick > currentTick) continue;
                try {
                    task.task.run();
                } catch (RuntimeException e) {
                    System.out.println("[console] A task of " + task.plugin.getName() + " failed: " + e);
                }
                // A period of 0 runs the task once here, while Bukkit's runTaskTimer treats 0 as
                // every tick.
                if (task.period > 0) task.nextTick += task.period;
                else task.cancel();
            }
            tasks.removeIf(BukkitTask::isCancelled);
        }
    }
}
