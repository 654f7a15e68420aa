/*
 * Runs every command in settings.restartCommands as the console, in list order, shortly after
 * being asked; an empty list does nothing.
 */
package com.ixtaro.tasks;

import com.ixtaro.UltimateAutoRestart;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;

public class UARRestartCommands {

    private UltimateAutoRestart main;

    public UARRestartCommands(UltimateAutoRestart main) {
        this.main = main;
    }

    public void runRestartCommands() {
        // The 10-tick delay, about half a second, lets the final announcements go out before the
        // commands run.
        new BukkitRunnable() {
            public void run() {
                for (String restartCommand : main.configHandler.getConfigC().getStringList("settings.restartCommands"))
                    Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), restartCommand);
            }
        }.runTaskLater(main, 10L);
    }
}
