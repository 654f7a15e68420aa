/*
 * Counts a shared restart interval down once per second on the server main thread and announces
 * the remaining time at configured marks. startCounter sets main.running and schedules a repeating
 * task. Each run lowers main.interval, which other code such as the placeholder expansion also
 * reads. If the new value is listed in settings.messageAtIntervals, the task sends the formatted
 * time to the console, chat, title and action bar, as the flags on main allow. At zero it clears
 * running, starts the restart commands and cancels itself through main.rebootTask.
 */
package com.ixtaro.tasks;

import com.ixtaro.UltimateAutoRestart;
import com.ixtaro.utils.actionbar.UARActionbarHandler1;
import com.ixtaro.utils.other.UARSecondsConvert;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class UARCountdown {

    /**
     * Owner of the shared countdown state read and written here: interval, running, rebootTask,
     * the output flags, the config handler and the action bar and restart helpers.
     */
    private UltimateAutoRestart main;

    public UARCountdown(UltimateAutoRestart main) {
        this.main = main;
    }
    
    /**
     * main.interval must already hold the seconds left, because each tick only lowers it from its
     * current value.
     */
    public void startCounter() {
    	main.running = true;
        // Ticks on the main thread every 20 server ticks (about one second) after a one-second
        // delay, so interval counts down in seconds. The task id is kept in main.rebootTask so
        // the task can cancel itself when interval reaches zero.
        main.rebootTask = main.getServer().getScheduler().scheduleSyncRepeatingTask(main, new Runnable() {
            @Override
            public void run() {
                // Lowered before the check, so a countdown started at 60 is first tested as 59,
                // and a listed 0 is still announced on the last tick.
                main.interval--;
                // Matching compares the decimal text of the remaining seconds with each list
                // entry, so an entry of "30" fires when 30 seconds remain.
                if (main.configHandler.getConfigC()
                    .getStringList("settings.messageAtIntervals")
                    .contains(Integer.toString(main.interval))
                ) {
                	if (main.includeConsole) Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', main.configHandler.getConfigC()
                    	.getString("messages.interval.consoleMessage")
                    	.replace("%interval%", UARSecondsConvert.convert(main.interval))));
                	if (main.useChat) {
                		// Every line of the chat message list goes to every online player in list
                		// order, with %interval% replaced after the colour codes are translated.
                		for (Player p : Bukkit.getOnlinePlayers()) for (String message : main.configHandler.getConfigC()
                                .getStringList("messages.interval.chatMessage"))
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', message)
                                    .replace("%interval%", UARSecondsConvert.convert(main.interval)));
                		}
                	if (main.useTitle) {
                		// The title and the subtitle each get their own %interval% substitution
                		// from the same formatted time.
                		for (Player p : Bukkit.getOnlinePlayers()) p.sendTitle(ChatColor.translateAlternateColorCodes('&', main.configHandler.getConfigC()
                		.getString("messages.interval.titleMessage")
                		.replace("%interval%", UARSecondsConvert.convert(main.interval))), ChatColor.translateAlternateColorCodes('&', main.configHandler.getConfigC()
                        .getString("messages.interval.subtitleMessage")
                        .replace("%interval%", UARSecondsConvert.convert(main.interval))));
                	}
                	if (main.useActionbar) {
                		for (Player p : Bukkit.getOnlinePlayers()) {
                			// Servers other than 1.8 R3 send the hotbar message through UARActionbarHandler1
                			if (Package.getPackage("net.minecraft.server.v1_8_R3") == null) {
                                try {
                                    UARActionbarHandler1.sendHotBarMessage(p, ChatColor.translateAlternateColorCodes('&', main.configHandler.getConfigC()
                        			.getString("messages.interval.actionbarMessage")
                        			.replace("%interval%", UARSecondsConvert.convert(main.interval))));
                                } catch (Exception e) {
                                    // A failure for one player is only printed, and the loop goes
                                    // on to the next player.
                                    e.printStackTrace();
                                }
                            } else {
                            	// On 1.8 R3 the message goes through main.actionbarHandler
                            	// instead.
                            	main.actionbarHandler.sendActionbar(p, ChatColor.translateAlternateColorCodes('&', main.configHandler.getConfigC()
                            			.getString("messages.interval.actionbarMessage")
                						.replace("%interval%", UARSecondsConvert.convert(main.interval))));
                			}
                		}
                	}
                }
                // Tested after the announcements, so the zero-second message goes out before the
                // restart commands are queued.
                if (main.interval == 0) {
                	// Cleared before the restart begins, so other code sees that no countdown is
                	// in progress.
                	main.running = false;
                	main.restartUtils.runRestartCommands();
                    Bukkit.getScheduler().cancelTask(main.rebootTask);
                }
            }
        }, 20L, 20L);
    }
}
