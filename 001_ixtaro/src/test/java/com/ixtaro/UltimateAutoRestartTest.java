/*
 * Checks the restart plug-in end to end by reading what it prints. Everything goes through
 * System.out, which captureConsole redirects into one buffer that start, run and tick each clear
 * before acting, so every helper returns only the output of its own step. config.yml is deleted
 * before each test, so start either lets the plug-in write its default or first writes an edited
 * copy of src/main/resources/config.yml. Assertions also read the plug-in's interval and running
 * fields straight from the instance the server registered.
 */
package com.ixtaro;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalTime;

import org.bukkit.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Each test starts the stand-in server, which enables PlaceholderAPI and this plug-in, then types
 * console lines and advances ticks (20 a second).
 */
public class UltimateAutoRestartTest
{
    /**
     * Kept so restoreConsole can give System.out back after the test.
     */
    private final PrintStream console = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Relative to the working directory, like the resources path read in start, so the tests
     * expect to run from the project root.
     */
    private final File config = new File("plugins/UltimateAutoRestart/config.yml");
    private Server server;
    private UltimateAutoRestart plugin;

    @Before
    public void captureConsole()
    {
        // Without this, a config edited by an earlier test would be loaded instead of the default.
        config.delete();
        // Autoflush pushes each println into out at once.
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void restoreConsole()
    {
        System.setOut(console);
    }

    /** Starts the server; with replacements (pairs of text), config.yml is the default one so changed. */
    private void start(String... replacements) throws Exception
    {
        // With no replacements the file stays deleted and the plug-in creates its default on
        // enable.
        if (replacements.length > 0)
        {
            String text = new String(Files.readAllBytes(Paths.get("src/main/resources/config.yml")), UTF_8);
            // Arguments go in pairs, text then its replacement, each applied to every occurrence;
            // "autoRebootStartupDelay: 0", "autoRebootStartupDelay: 2" sets a two-second delay. An
            // odd count runs past the array's end.
            for (int i = 0; i < replacements.length; i += 2) text = text.replace(replacements[i], replacements[i + 1]);
            // Creates plugins/UltimateAutoRestart when it does not exist yet, so the write can
            // succeed.
            config.getParentFile().mkdirs();
            Files.write(config.toPath(), text.getBytes(UTF_8));
        }
        out.reset();
        // A new server per call; its start points Bukkit's static access at it, so after a second
        // start in one test every later call goes to the second server.
        server = new Server();
        server.start();
        // The map is keyed by the plugin.yml name.
        plugin = (UltimateAutoRestart) server.plugins.get("UltimateAutoRestart");
    }

    private String run(String... lines)
    {
        out.reset();
        for (String line : lines) server.runLine(line);
        return out.toString();
    }

    private String tick(int ticks)
    {
        out.reset();
        server.tick(ticks);
        return out.toString();
    }

    @Test
    public void startWritesConfigHooksPlaceholderApiAndStartsCountdown() throws Exception
    {
        start();
        String startup = out.toString();
        assertTrue(config.exists());
        assertTrue(startup.contains("SUCCESS! Hooked into PlaceholderAPI!"));
        assertTrue(startup.contains("Interval set at: 3 hours"));
        assertTrue(startup.contains("Completed startup."));
        // Twenty ticks are one second, so 10800 seconds (3 hours) drop to 10799.
        tick(20);
        assertEquals(10799, plugin.interval);
    }

    @Test
    public void startupDelayWaitsAndBothRebootModesAreRefused() throws Exception
    {
        start("autoRebootStartupDelay: 0", "autoRebootStartupDelay: 2");
        // Two seconds are 40 ticks: nothing after 39, the message on the 40th.
        assertFalse(tick(39).contains("Delayed autoreboot"));
        assertTrue(tick(1).contains("Delayed autoreboot by 2 seconds."));
        // start rebuilds config.yml from the bundled default, so the delay returns to its default
        // and autoReboot stays on while the daily reboot is switched on as well.
        start("specificDailyReboot: false", "specificDailyReboot: true");
        // out still holds the whole startup output here, since no helper has reset it.
        assertTrue(out.toString().contains("Your configuration is faulty"));
        assertFalse(plugin.running);
    }

    @Test
    public void forcedCountdownAnnouncesEachMarkThenRunsRestartCommands() throws Exception
    {
        start();
        // Steve joins first so the countdown's announcements have a player to reach; the forced
        // restart itself comes from the console.
        run("@Steve /autorestart", "autorestart now 3");
        // One second into a 3-second countdown, 2 seconds are left.
        String second = tick(20);
        assertTrue(second.contains("Server restarting in 2 seconds."));
        assertTrue(second.contains("[Steve] The server restarts in 2 seconds."));
        assertTrue(second.contains("[Steve] title: Restart | in 2 seconds"));
        assertTrue(second.contains("[Steve] action_bar: Restart in 2 seconds"));
        // The test expects the stop on exactly the 70th tick after forcing: 20 + 49 + 1.
        assertFalse(tick(49).contains("Stopping the server"));
        assertTrue(tick(1).contains("Stopping the server"));
    }

    @Test
    public void dailyRebootCountsDownToTodayOrTomorrow() throws Exception
    {
        for (String at : new String[] {"0;0", "23;59"})
        {
            // Turns off the interval reboot, turns on the daily one and replaces the default time
            // 4;30 with the value under test.
            start("autoReboot: true", "autoReboot: false", "specificDailyReboot: false", "specificDailyReboot: true", "4;30", at);
            String[] time = at.split(";");
            // For "23;59": 23 * 3600 + 59 * 60 = 86340 seconds after midnight.
            int target = Integer.parseInt(time[0]) * 3600 + Integer.parseInt(time[1]) * 60;
            // floorMod moves a time already past to tomorrow: at 10:00 (36000), target 0 gives
            // -36000 mod 86400 = 50400, fourteen hours. The 60-second tolerance covers the clock
            // moving between the plug-in's reading and this one.
            assertEquals(Math.floorMod(target - LocalTime.now().toSecondOfDay(), 86400), plugin.interval, 60);
            assertTrue(plugin.running);
        }
    }

    @Test
    public void autorestartShowsTheIntervalAndOperatorsTheHelp() throws Exception
    {
        start();
        // Steve is not an operator, so he gets the plain reply rather than the help.
        String player = run("@Steve /autorestart");
        assertTrue(player.contains("[Steve] Next restart in 3 hours."));
        assertTrue(player.contains("[Steve] title: Next restart | in 3 hours"));
        assertTrue(player.contains("[Steve] action_bar: Next restart in 3 hours"));
        // After op Alex, the same command lists the subcommands.
        assertTrue(run("op Alex", "@Alex /autorestart").contains("[Alex]   + /autorestart now [interval]"));
        // The console gets exactly one line.
        assertEquals("Next restart in 3 hours.\n", run("autorestart time"));
    }

    @Test
    public void nowRefusesMissingWrongAndTooSmallIntervals() throws Exception
    {
        start();
        assertTrue(run("autorestart now").contains("Usage: /autorestart now <seconds>"));
        assertTrue(run("autorestart now abc").contains("abc is not a number."));
        assertTrue(run("autorestart now 0").contains("The interval must be above 0."));
        // No tick has passed and every argument was refused, so the countdown still stands at 3
        // hours.
        assertEquals(10800, plugin.interval);
    }

    @Test
    public void nowReplacesTheRunningCountdownAndStopCancelsIt() throws Exception
    {
        // With interval reboots off, no countdown runs after startup.
        start("autoReboot: true", "autoReboot: false");
        assertTrue(run("autorestart stop").contains("No restart is running."));
        // Only the second command's reply is checked; its 30 seconds replace the 60.
        assertTrue(run("autorestart now 60", "autorestart now 30").contains("Restart forced in 30 seconds."));
        tick(20);
        assertEquals(29, plugin.interval);
        assertTrue(run("autorestart stop").contains("The restart was stopped."));
        // Two more seconds without change show that no countdown is running any more.
        tick(40);
        assertEquals(29, plugin.interval);
        // The reply puts the "no restart planned" text where the remaining time would go.
        assertTrue(run("@Steve /autorestart").contains("Next restart in no restart planned."));
    }

    @Test
    public void reloadRereadsConfig() throws Exception
    {
        start();
        String text = new String(Files.readAllBytes(config.toPath()), UTF_8);
        // Edits the file the plug-in wrote, so the reload is seen through a changed message.
        Files.write(config.toPath(), text.replace("Configuration reloaded", "Settings read").getBytes(UTF_8));
        // matches needs the whole output to be that single line, with any number of milliseconds.
        assertTrue(run("autorestart reload").matches("Settings read in \\d+ ms.\n"));
    }

    @Test
    public void commandsWithoutTheirPermissionAreRefused() throws Exception
    {
        start();
        // Bob is never made an operator, so Player.hasPermission is false for every one of these.
        String refused = run("@Bob /autorestart now 5", "@Bob /autorestart now", "@Bob /autorestart stop", "@Bob /autorestart reload");
        // split with -1 keeps trailing empty pieces, so pieces minus one is the number of
        // refusals.
        assertEquals(4, refused.split("You do not have permission to do that.", -1).length - 1);
        assertTrue(plugin.running);
        assertEquals(10800, plugin.interval);
    }

    @Test
    public void placeholdersGiveTheRemainingInterval() throws Exception
    {
        start();
        // Steve has to join first so papi parse has a player of that name.
        run("@Steve /autorestart");
        tick(20);
        String parsed = run("papi parse Steve %ultimateautorestart_seconds% / %ultimateautorestart_formatted%");
        // 10799 seconds is 7200 + 3540 + 59, so 2 hours, 59 minutes, 59 seconds.
        assertEquals("10799 / 2 hours, 59 minutes, 59 seconds\n", parsed);
    }
}
