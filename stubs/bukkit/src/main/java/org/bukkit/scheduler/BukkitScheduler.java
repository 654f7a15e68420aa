// Stand-in for Bukkit's scheduler: tasks run on the server's ticks, 20 a second (see Server).
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private int lastId;
    private long currentTick;

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, delay, 0);
    }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, delay, period);
    }

    public void cancelTask(int taskId) {
        tasks.remove(taskId);
    }

    public void cancelTasks(Plugin plugin) {
        tasks.values().removeIf(task -> task.plugin == plugin);
    }

    /** Runs every task that is due at the next tick. */
    public void tick() {
        currentTick++;
        for (Map.Entry<Integer, Task> entry : new ArrayList<>(tasks.entrySet())) {
            Task task = entry.getValue();
            if (task.nextTick != currentTick || tasks.get(entry.getKey()) != task) continue;
            if (task.period > 0) task.nextTick += task.period;
            else tasks.remove(entry.getKey());
            task.runnable.run();
        }
    }

    private int schedule(Plugin plugin, Runnable runnable, long delay, long period) {
        // The plugin is stored but not checked; Bukkit throws IllegalPluginAccessException for a
        // disabled plugin.
        tasks.put(++lastId, new Task(plugin, runnable, currentTick + Math.max(1, delay), period));
        return lastId;
    }

    private static class Task {
        final Plugin plugin;
        final Runnable runnable;
        long nextTick;
        final long period;

        Task(Plugin plugin, Runnable runnable, long nextTick, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.nextTick = nextTick;
            this.period = period;
        }
    }
}
