/*
 * Plugin entry point that, on enable, loads the YAML config through configHandler, copies its
 * flags, interval and time-format strings into fields, and then starts one countdown through
 * countdownUtils. The countdown is either a fixed interval (settings.autoReboot) or a one-off
 * countdown to a daily clock time (settings.specificDailyReboot); enabling both only logs a
 * configuration warning and starts neither. The public fields are shared state that the command
 * executor reads and writes through its reference to this instance, notably interval, running and
 * rebootTask. Disabling cancels every scheduler task owned by the plugin.
 */
package com.ixtaro;

import com.ixtaro.commands.AutoRestartCommand;
import com.ixtaro.metrics.Metrics;
import com.ixtaro.tasks.UARCountdown;
import com.ixtaro.tasks.UARRestartCommands;
import com.ixtaro.utils.actionbar.UARActionbarHandler2;
import com.ixtaro.utils.config.UARConfigHandler;
import com.ixtaro.utils.other.UARSecondsConvert;
import com.ixtaro.utils.papi.AutoRestartExpansion;

import java.io.File;
import java.time.LocalDateTime;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class UltimateAutoRestart extends JavaPlugin
{
    /**
     * Created with the instance, before onEnable; generateFiles runs first in onEnable, before any
     * method here reads values through it.
     */
    public UARConfigHandler configHandler = new UARConfigHandler(this);
    public UARRestartCommands restartUtils = new UARRestartCommands(this);
    public UARActionbarHandler2 actionbarHandler = new UARActionbarHandler2();
    public File config = null;
    public YamlConfiguration configC = new YamlConfiguration();
    /**
     * Duration of command registration, set by registerCommands and printed in the debug startup
     * lines.
     */
    private int elapsedMillis;
    private long timerNanos;
    /**
     * Set from other.detailedStartup in generateFiles and unboxed in plain if checks, so it has to
     * be set before checkPAPIHook, startMetrics and registerCommands run.
     */
    private Boolean debug;
    public Boolean autoReboot;
    public Boolean useChat;
    public Boolean useTitle;
    public Boolean useActionbar;
    public Boolean useChatR;
    public Boolean useTitleR;
    public Boolean useActionbarR;
    /**
     * Whether a countdown is active; onEnable sets it false before commands are registered, and
     * the command handler unboxes it, so it must never be null when a command arrives.
     */
    public Boolean running;
    public Boolean includeConsole;
    /**
     * Clock time parsed from settings.specificDailyRebootAt by checkSpecificReboot.
     */
    private int specificHour, specificMinute;
    /**
     * Created at class load; checkSpecificReboot overwrites only year, month, hour and minute, so
     * the day and seconds of both dates keep their class-load values.
     */
    static Date restartDate = new Date();
    static Date currentDate = new Date();

    /**
     * Unit words and separator from the format section, refreshed each time cache() runs.
     */
    public static String hours;
    public static String hour;
    public static String minutes;
    public static String minute;
    public static String seconds;
    public static String second;
    public static String splitter;
    //Misc
    public int rebootTask;
    /**
     * Countdown length in seconds: starts as settings.autoRebootInterval, then may be replaced by
     * the daily-reboot calculation or by a forced /autorestart now value.
     */
    public int interval;
    public UARCountdown countdownUtils = new UARCountdown(this);
    private String version = getDescription().getVersion();

    /**
     * Copies config values into the fields read by the command handler and the startup checks;
     * they stay as copied until cache() runs again.
     */
    public void cache()
    {
        interval = configHandler.getConfigC().getInt("settings.autoRebootInterval");
        useChat = configHandler.getConfigC().getBoolean("messages.interval.chat");
        useTitle = configHandler.getConfigC().getBoolean("messages.interval.title");
        useActionbar = configHandler.getConfigC().getBoolean("messages.interval.actionbar");
        useChatR = configHandler.getConfigC().getBoolean("messages.requestedInterval.chat");
        useTitleR = configHandler.getConfigC().getBoolean("messages.requestedInterval.title");
        useActionbarR = configHandler.getConfigC().getBoolean("messages.requestedInterval.actionbar");
        autoReboot = configHandler.getConfigC().getBoolean("settings.autoReboot");
        includeConsole = configHandler.getConfigC().getBoolean("messages.interval.console");
        hours=configHandler.getConfigC().getString("format.hours");
        hour=configHandler.getConfigC().getString("format.hour");
        minutes=configHandler.getConfigC().getString("format.minutes");
        minute=configHandler.getConfigC().getString("format.minute");
        seconds=configHandler.getConfigC().getString("format.seconds");
        second=configHandler.getConfigC().getString("format.second");
        splitter=configHandler.getConfigC().getString("format.splitter");

    }

    private void checkPAPIHook()
    {
        Bukkit.getConsoleSender().sendMessage("§e[§a+§e] Checking for PlaceholderAPI...");

        // A plugin that is installed but not enabled gets neither the success nor the failure
        // message, and no expansion is registered.
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null)
        {
            if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI"))
            {
                AutoRestartExpansion papiExpansion = new AutoRestartExpansion(this);
                papiExpansion.register();
                Bukkit.getConsoleSender().sendMessage("§e[§a+§e] §aSUCCESS! §eHooked into PlaceholderAPI!");
            }
        }
        else
        {
            Bukkit.getConsoleSender().sendMessage("§e[§a+§e] §cFAILURE! §eCould not detect PlaceholderAPI!");

            if(debug)  Bukkit.getConsoleSender().sendMessage("§e[§a+§e] §cYou will not be able to use placeholders!");
        }
    }

    private void completedMessage()
    {
        Bukkit.getConsoleSender().sendMessage(" ");
        Bukkit.getConsoleSender().sendMessage("§e[§a+§e] §aCompleted startup.");
        Bukkit.getConsoleSender().sendMessage(" ");
    }

    /**
     * Runs first in onEnable because it sets debug, which checkPAPIHook and startMetrics unbox.
     */
    public void generateFiles()
    {
        //generate config.yml
        config = new File(this.getDataFolder(), "config.yml");
        configHandler.createConfigurations();
        configHandler.loadYAML();
        //set debug boolean
        debug = configHandler.getConfigC().getBoolean("other.detailedStartup");
    }

    @Override
    public void onDisable()
    {
        Bukkit.getServer().getScheduler().cancelTasks(this);
    }

    @Override
    public void onEnable()
    {
        // Set before registerCommands so the command handler never unboxes a null running.
        running = false;
        Bukkit.getConsoleSender().sendMessage("§eUltimateAutoRestart v" + version + " , free resource by §dAlex Marlow §e- §aEnabling plugin...");
        generateFiles();
        checkPAPIHook();
        startMetrics();
        cache();
        registerCommands();
        // cache() must run before these two: checkAutoreboot reads autoReboot and interval, and
        // checkSpecificReboot overwrites the interval cache() loaded.
        checkSpecificReboot();
        checkAutoreboot();
        completedMessage();
    }

    /**
     * Parses settings.specificDailyRebootAt as "hour;minute" (for example "3;15"), sets interval
     * to the seconds from now until that time and starts the counter; a value without ';' or with
     * non-numeric parts throws out of onEnable.
     */
    private void checkSpecificReboot()
    {
        if (configHandler.getConfigC().getBoolean("settings.specificDailyReboot") && !configHandler.getConfigC().getBoolean("settings.autoReboot"))
        {
                String fullFormat=configHandler.getConfigC().getString("settings.specificDailyRebootAt");
                String[] fullFormatList = fullFormat.split(";");
                specificHour=Integer.parseInt(fullFormatList[0]);
                specificMinute=Integer.parseInt(fullFormatList[1]);
                Calendar cal = Calendar.getInstance();
                // Copies the current month into the month field; restartDate below takes the same
                // month, so both dates share it and only the hour and minute differ in the
                // subtraction.
                currentDate.setMonth(cal.get(Calendar.MONTH));
                currentDate.setYear(cal.get(Calendar.YEAR));       
                currentDate.setHours(LocalDateTime.now().getHour());
                currentDate.setMinutes(LocalDateTime.now().getMinute());
                restartDate.setHours(specificHour);
                restartDate.setMinutes(specificMinute);
                restartDate.setMonth(currentDate.getMonth());
                restartDate.setYear(currentDate.getYear());
                // The millisecond difference is cast to int before dividing by 1000; within one
                // day it stays under 86,400,000, inside int range. Example: now 14:30 with target
                // 3;15 gives about -40,500 s.
                int specificRebootTime = (int) (restartDate.getTime() - currentDate.getTime())/1000;
                if (specificRebootTime > 0)
                {
                    // Target still ahead today, e.g. now 14:30 and target 16:00 gives 5,400 s.
                    interval=specificRebootTime;
                    countdownUtils.startCounter();
                    Bukkit.getConsoleSender().sendMessage("§e[§aUltimateAutoRestart§e] §aSpecific Daily Reboot is enabled and set at : "+specificRebootTime+" seconds.");
                }
                else 
                {
                    //reboot time already passed today, so schedule it for tomorrow
                    interval=specificRebootTime+86400;
                    // Continuing the example, -40,500 + 86,400 = 45,900 s, about 12 h 45 m until
                    // 03:15 tomorrow; a difference of exactly 0 also lands here and waits a full
                    // day.
                    countdownUtils.startCounter();
                    Bukkit.getConsoleSender().sendMessage("§e[§aUltimateAutoRestart§e] §aSpecific Daily Reboot is enabled and set at : "+(specificRebootTime+86400)+" seconds.");    
                }
        }
        else if(configHandler.getConfigC().getBoolean("settings.specificDailyReboot") && configHandler.getConfigC().getBoolean("settings.autoReboot"))
        {
            // checkAutoreboot logs the same line when both flags are on, so it appears twice at
            // startup.
            Bukkit.getConsoleSender().sendMessage("§e[§aUltimateAutoRestart§e] §cYour configuration is faulty, specificDailyReboot and autoReboot cannot be both enabled!");            
        }
    }

    /**
     * Starts the fixed-interval countdown when settings.autoReboot is on and
     * settings.specificDailyReboot is off, optionally after settings.autoRebootStartupDelay
     * seconds.
     */
    private void checkAutoreboot()
    {
        //Check auto reboot start
        if(autoReboot && !configHandler.getConfigC().getBoolean("settings.specificDailyReboot"))
        {
            Bukkit.getConsoleSender().sendMessage("§e[§a+§e] AutoReboot: Enabled! Starting interval!");
            // Logged before any startup delay, so the interval shows even while the countdown is
            // still waiting to start.
            Bukkit.getConsoleSender().sendMessage("§e[§a+§e] Interval set at: "+ UARSecondsConvert.convert(interval));

            if (configHandler.getConfigC().getInt("settings.autoRebootStartupDelay") > 0)
            {
                // The delay is given in seconds and converted to ticks at 20 per second (30
                // becomes 600 ticks); the counter starts only when this task fires, while a zero
                // or negative delay starts it at once.
                new BukkitRunnable()
                {
                    @Override
                    public void run()
                    {
                        countdownUtils.startCounter();
                        Bukkit.getConsoleSender().sendMessage("§e[§aUltimateAutoRestart§e] Delayed autoreboot by " + configHandler.getConfigC().getInt("settings.autoRebootStartupDelay") + " seconds.");
                    }
                }.runTaskLater(this, configHandler.getConfigC().getInt("settings.autoRebootStartupDelay") * 20);
            }
            else countdownUtils.startCounter();
        }
        else if(configHandler.getConfigC().getBoolean("settings.specificDailyReboot") && configHandler.getConfigC().getBoolean("settings.autoReboot"))
        {
            Bukkit.getConsoleSender().sendMessage("§e[§aUltimateAutoRestart§e] §cYour configuration is faulty, specificDailyReboot and autoReboot cannot be both enabled!");            
        }
    }

    private void startMetrics()
    {
        new Metrics(this);
        if(debug)Bukkit.getConsoleSender().sendMessage("§e[§a+§e] Starting metrics §7(took " + elapsedMillis + "§7ms)");
    }

    /**
     * Cancels every scheduler task owned by this plugin, the same as onDisable.
     */
    public void onUnload()
    {
        Bukkit.getServer().getScheduler().cancelTasks(this);
    }

    private void registerCommands()
    {
        // Only the executor registration is timed; elapsedMillis keeps the result for the debug
        // line below.
        timerNanos = System.nanoTime();

        //Register commands
        getCommand("autorestart").setExecutor(new AutoRestartCommand(this));

        //Registered commands done
        timerNanos = System.nanoTime() - timerNanos;
        elapsedMillis = (int) TimeUnit.NANOSECONDS.toMillis(timerNanos);
        if(debug)Bukkit.getConsoleSender().sendMessage("§e[§a+§e] Registered commands §7(took " + elapsedMillis + "§7ms)");
    }

    
}
