/*
 * Executor for /autorestart that routes on argument count and subcommand, reading and changing
 * shared state on the plugin instance passed in. With no arguments a holder of uar.commands sees
 * the help text, and anyone else sees the time left through the requestedInterval chat, title and
 * actionbar outputs. The reload, stop, time and now subcommands reload or report that state or
 * replace the countdown: stop may cancel main.rebootTask and clears main.running, while now
 * cancels it, sets main.interval, calls main.countdownUtils.startCounter() and sets main.running.
 * Messages come from config string lists with '&' colour codes translated and %interval%, %ms% or
 * %input% replaced.
 */
package com.ixtaro.commands;

import com.ixtaro.UltimateAutoRestart;
import com.ixtaro.utils.actionbar.UARActionbarHandler1;
import com.ixtaro.utils.other.UARIntChecker;
import com.ixtaro.utils.other.UARSecondsConvert;

import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /autorestart; every path returns true, so Bukkit shows no usage text after a run.
 */
public class AutoRestartCommand implements CommandExecutor
{
    //setup main class
    private UltimateAutoRestart main;
    //timer reload
    private int elapsedMillis;
    /**
     * Start time in nanoseconds of a config reload, then the elapsed time; elapsedMillis holds it
     * in milliseconds for %ms%.
     */
    private long timerNanos;
    //interval text sent to the sender
    String placeholder;

    public AutoRestartCommand(UltimateAutoRestart main)
    {
        this.main = main;
    }

    /**
     * Dispatches on args.length: 0 shows help or the interval, 1 handles reload, now, stop and
     * time, and 2 handles now with a seconds value; three or more arguments and unknown
     * subcommands send nothing.
     */
    @Override
    public boolean onCommand(CommandSender cms, Command cmd, String label, String[] args)
    {
        // Compares the registered command name, not the label, so an alias reaches this branch
        // too.
        if (cmd.getName().equalsIgnoreCase("autorestart"))
        {
            if (args.length == 0)
            {

                // Holders of uar.commands see only the help text, not the interval; everyone else
                // gets the interval through whichever requestedInterval outputs are switched on.
                if (cms.hasPermission("uar.commands"))
                {
                    cms.sendMessage("");
                    cms.sendMessage("   §e§lUltimateAutoRestart");
                    cms.sendMessage("");
                    cms.sendMessage(" §c§lADMIN:");
                    cms.sendMessage("  §a§l+§r §7/autorestart now [interval]");
                    cms.sendMessage("  §a§l+§r §7/autorestart time");
                    cms.sendMessage("  §a§l+§r §7/autorestart stop");
                    cms.sendMessage("  §a§l+§r §7/autorestart reload");
                    cms.sendMessage("");
                    cms.sendMessage(" §e§lUSER:");
                    cms.sendMessage("  §a§l+§r §7/autorestart §f(Shows interval)");
                    cms.sendMessage("");
                }
                else
                {
                    // placeholder is an instance field reused by every call on this executor; it
                    // becomes the formatted interval while main.running is set, otherwise the
                    // configured requestWhileNoAutoReboot text.
                    if (main.running) placeholder = UARSecondsConvert.convert(main.interval);
                    else placeholder = main.configHandler.getConfigC().getString("messages.requestWhileNoAutoReboot");

                    if (main.useChatR)
                    {
                        for (String message : main.configHandler.getConfigC().getStringList("messages.requestedInterval.chatMessage"))
                        {
                            cms.sendMessage(ChatColor.translateAlternateColorCodes('&', message).replace("%interval%", placeholder));
                        }
                    }
                    // Titles and actionbars need a Player, so the console gets only the chat
                    // lines, and only when useChatR is on.
                    if (main.useTitleR && cms instanceof Player)
                    {
                        Player p = (Player) cms;
                        p.sendTitle(ChatColor.translateAlternateColorCodes('&', main.configHandler.getConfigC().getString("messages.requestedInterval.titleMessage").replace("%interval%", placeholder)), ChatColor.translateAlternateColorCodes('&', main.configHandler.getConfigC().getString("messages.requestedInterval.subtitleMessage").replace("%interval%", placeholder)));
                    }
                    if (main.useActionbarR && cms instanceof Player)
                    {
                        Player p = (Player) cms;
                        // Package.getPackage returns null when that server-internal package is not
                        // known to this class's loader, which selects the hotbar sender; any
                        // exception from it is printed and the command still returns true.
                        if (Package.getPackage("net.minecraft.server.v1_8_R3") == null)
                        { //No 1.8 package found, use the hotbar method
                            try
                            {
                                UARActionbarHandler1.sendHotBarMessage(p, ChatColor.translateAlternateColorCodes('&', main.configHandler.getConfigC().getString("messages.requestedInterval.actionbarMessage").replace("%interval%", placeholder)));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        else
                        { //else use the 1.8 actionbar handler
                            // When the package is found, the actionbar goes through the handler
                            // instance shared on main.
                            main.actionbarHandler.sendActionbar(p, ChatColor.translateAlternateColorCodes('&', main.configHandler.getConfigC().getString("messages.requestedInterval.actionbarMessage").replace("%interval%", placeholder)));
                        }
                    }
                }

            }
            else if (args.length == 1)
            {
                if (args[0].equalsIgnoreCase("reload"))
                {
                    // Only reloadConfigC() is timed, and nothing here touches the flags or
                    // interval on main, so they keep the values cache() last copied.
                    if (cms.hasPermission("uar.reload"))
                    {
                        //Start timer reload
                        timerNanos = System.nanoTime();

                        //Reload config
                        main.configHandler.reloadConfigC();

                        //Stop timer reload
                        timerNanos = System.nanoTime() - timerNanos;
                        // Truncated to whole milliseconds: a reload of 1,700,000 ns reports 1 ms.
                        elapsedMillis = (int) TimeUnit.NANOSECONDS.toMillis(timerNanos);
                        for (String message : main.configHandler.getConfigC().getStringList("messages.reloadMessage"))
                        {
                            cms.sendMessage(ChatColor.translateAlternateColorCodes('&', message).replace("%ms%", Integer.toString(elapsedMillis)));
                        }
                    }
                    else
                    {
                        for (String message : main.configHandler.getConfigC().getStringList("messages.noPermission"))
                        {
                            cms.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
                        }
                    }
                }
                else if (args[0].equalsIgnoreCase("now"))
                {
                    // With one argument, now only sends noForceInterval to permitted senders;
                    // starting a restart needs the seconds value as a second argument.
                    if (cms.hasPermission("uar.now"))
                    {
                        for (String message : main.configHandler.getConfigC().getStringList("messages.noForceInterval"))
                        {
                            cms.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
                        }
                    }
                    else
                    {
                        for (String message : main.configHandler.getConfigC().getStringList("messages.noPermission"))
                        {
                            cms.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
                        }
                    }
                }
                else if (args[0].equalsIgnoreCase("stop"))
                {
                    if (cms.hasPermission("uar.stop"))
                    {
                        // Reports that nothing is on only when both the cached autoReboot flag and
                        // running are false; otherwise the stored task id is cancelled.
                        if (!main.autoReboot && !main.running)
                        {
                            for (String message : main.configHandler.getConfigC().getStringList("messages.autoRebootNotOn"))
                            {
                                cms.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
                            }
                        }
                        else
                        {
                            for (String message : main.configHandler.getConfigC().getStringList("messages.stoppedReboot"))
                            {
                                cms.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
                            }
                            Bukkit.getScheduler().cancelTask(main.rebootTask);
                        }
                        // Cleared in both branches, so a later now with autoReboot off skips
                        // cancelling this task id again.
                        main.running = false;
                    }
                    else
                    {
                        for (String message : main.configHandler.getConfigC().getStringList("messages.noPermission"))
                        {
                            cms.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
                        }
                    }
                }
                else if (args[0].equalsIgnoreCase("time") && cms.hasPermission("uar.commands"))
                {
                    if (main.running) placeholder = UARSecondsConvert.convert(main.interval);
                    else placeholder = main.configHandler.getConfigC().getString("messages.requestWhileNoAutoReboot");

                    // Players get the outputs enabled by the requestedInterval flags; any other
                    // sender always gets the chat lines, whatever useChatR says.
                    if (cms instanceof Player)
                    {
                        if (main.useChatR)
                        {
                            for (String message : main.configHandler.getConfigC().getStringList("messages.requestedInterval.chatMessage"))
                            {
                                cms.sendMessage(ChatColor.translateAlternateColorCodes('&', message).replace("%interval%", placeholder));
                            }
                        }
                        if (main.useTitleR && cms instanceof Player)
                        {
                            Player p = (Player) cms;
                            p.sendTitle(ChatColor.translateAlternateColorCodes('&', main.configHandler.getConfigC().getString("messages.requestedInterval.titleMessage").replace("%interval%", placeholder)), ChatColor.translateAlternateColorCodes('&', main.configHandler.getConfigC().getString("messages.requestedInterval.subtitleMessage").replace("%interval%", placeholder)));
                        }
                        if (main.useActionbarR && cms instanceof Player)
                        {
                            Player p = (Player) cms;
                            // Same server-package check and hotbar fallback as in the no-argument
                            // branch.
                            if (Package.getPackage("net.minecraft.server.v1_8_R3") == null)
                            { //No 1.8 package found, use the hotbar method
                                try
                                {
                                    UARActionbarHandler1.sendHotBarMessage(p, ChatColor.translateAlternateColorCodes('&', main.configHandler.getConfigC().getString("messages.requestedInterval.actionbarMessage").replace("%interval%", placeholder)));
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                            else
                            { //else use the 1.8 actionbar handler
                                main.actionbarHandler.sendActionbar(p, ChatColor.translateAlternateColorCodes('&', main.configHandler.getConfigC().getString("messages.requestedInterval.actionbarMessage").replace("%interval%", placeholder)));
                            }
                        }
                    }
                    else
                    {
                        for (String message : main.configHandler.getConfigC().getStringList("messages.requestedInterval.chatMessage"))
                        {
                            cms.sendMessage(ChatColor.translateAlternateColorCodes('&', message).replace("%interval%", placeholder));
                        }
                    }

                }
            }
            else if (args.length == 2)
            {
                if (args[0].equalsIgnoreCase("now"))
                {
                    if (cms.hasPermission("uar.now"))
                    {
                        // UARIntChecker.isInt screens the text before Integer.parseInt; text that
                        // fails it gets intervalNotANumber with %input% set to the raw argument,
                        // for example "abc".
                        if (UARIntChecker.isInt(args[1]))
                        {
                            int forcedInterval = Integer.parseInt(args[1]);
                            // Zero and negative values get intervalTooSmall; a value such as "60"
                            // passes and is echoed into forceRestart exactly as typed, not
                            // converted to a time format.
                            if (forcedInterval > 0)
                            {

                                for (String message : main.configHandler.getConfigC().getStringList("messages.forceRestart"))
                                {
                                    cms.sendMessage(ChatColor.translateAlternateColorCodes('&', message).replace("%interval%", args[1]));
                                }

                                // Without autoReboot a daily or earlier forced countdown may be
                                // running; main.running tells, and it is cancelled first.
                                if (!main.autoReboot)
                                {
                                    if (main.running) Bukkit.getScheduler().cancelTask(main.rebootTask);
                                    main.interval = forcedInterval;
                                    main.countdownUtils.startCounter();
                                }
                                else
                                {

                                    // With autoReboot on, the stored task id is cancelled whether
                                    // or not running is set, then replaced by a new counter of
                                    // forcedInterval seconds.
                                    Bukkit.getScheduler().cancelTask(main.rebootTask);
                                    main.interval = forcedInterval;
                                    main.countdownUtils.startCounter();


                                }
                                // Marks the forced countdown active, so stop, time and the
                                // no-argument view treat it as running.
                                main.running = true;
                            }
                            else
                            {
                                for (String message : main.configHandler.getConfigC().getStringList("messages.intervalTooSmall"))
                                {
                                    cms.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
                                }
                            }
                        }
                        else
                        {
                            for (String message : main.configHandler.getConfigC().getStringList("messages.intervalNotANumber"))
                            {
                                cms.sendMessage(ChatColor.translateAlternateColorCodes('&', message).replace("%input%", args[1]));
                            }
                        }
                    }
                    else
                    {
                        for (String message : main.configHandler.getConfigC().getStringList("messages.noPermission"))
                        {
                            cms.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
                        }
                    }
                }
            }
        }
        return true;
    }
}
