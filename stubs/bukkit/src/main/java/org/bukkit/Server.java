// Stand-in for a Bukkit server and its console program: it enables every plug-in whose plugin.yml is
// on the classpath, runs 20 ticks a second and takes console lines (`@Name /command`, `op Name`, `stop`).
package org.bukkit;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    public final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    public final Map<String, Player> players = new LinkedHashMap<>();
    public final Map<String, World> worlds = new HashMap<>();
    public final Set<String> ops = new HashSet<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private boolean stopped;

    public static void main(String[] args) throws Exception {
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            Scanner in = new Scanner(System.in);
            while (in.hasNextLine()) lines.add(in.nextLine());
        });
        reader.setDaemon(true);
        reader.start();
        Server server = new Server();
        server.start();
        while (!server.stopped) {
            try {
                for (String line; !server.stopped && (line = lines.poll()) != null; ) server.runLine(line);
                server.tick(1);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            Thread.sleep(50);
        }
    }

    /** Prints a line on the console, without colour codes. */
    public static void print(String line) {
        System.out.println(line.replaceAll("\u00a7.", ""));
    }

    /** Loads the plug-ins and enables each after those it depends or soft-depends on. */
    public void start() throws Exception {
        Bukkit.server = this;
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for (Enumeration<URL> files = loader.getResources("plugin.yml"); files.hasMoreElements(); ) {
            String main = new PluginDescriptionFile(files.nextElement().openStream()).getMain();
            JavaPlugin plugin = (JavaPlugin) Class.forName(main, true, loader).getDeclaredConstructor().newInstance();
            plugins.put(plugin.getName(), plugin);
        }
        List<JavaPlugin> waiting = new ArrayList<>(plugins.values());
        while (!waiting.isEmpty()) {
            for (JavaPlugin plugin : new ArrayList<>(waiting)) {
                // A depend or softdepend name with no such plug-in gives null, which is never
                // waiting, so the plug-in is enabled anyway; Bukkit refuses to load a plug-in
                // whose depend entry is missing and lets only softdepend be absent.
                if (plugin.getDescription().getDependencies().stream().noneMatch(name -> waiting.contains(plugins.get(name)))) {
                    print("[" + plugin.getName() + "] Enabling " + plugin.getName());
                    plugin.setEnabled(true);
                    waiting.remove(plugin);
                }
            }
        }
        print("Done! Console commands, `@Name /command` for a player, `op Name`, `stop`.");
    }

    /** A console line: `@Name /command args` has player Name join and run the command. */
    public void runLine(String line) {
        if (!line.startsWith("@")) {
            dispatchCommand(console, line);
            return;
        }
        String name = line.substring(1).split(" ")[0];
        // The join is only printed: no PlayerJoinEvent is raised and players never leave, unlike a
        // Bukkit server.
        Player player = players.computeIfAbsent(name, joining -> {
            print(joining + " joined the game");
            return new Player(joining);
        });
        dispatchCommand(player, line.substring(name.length() + 1).trim().replaceFirst("^/", ""));
    }

    /** Advances the scheduler by the given number of ticks. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks && !stopped; i++) scheduler.tick();
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        String label = words[0].toLowerCase();
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (sender == console && label.equals("stop")) {
            shutdown();
            return true;
        }
        if (sender == console && label.equals("op") && args.length == 1) {
            ops.add(args[0]);
            print("Made " + args[0] + " a server operator");
            return true;
        }
        for (JavaPlugin plugin : plugins.values()) {
            PluginCommand command = plugin.getCommand(label);
            if (command != null) {
                command.execute(sender, label, args);
                return true;
            }
        }
        sender.sendMessage("Unknown command.");
        return false;
    }

    public void shutdown() {
        print("Stopping the server");
        List<JavaPlugin> enabled = new ArrayList<>(plugins.values());
        Collections.reverse(enabled);
        for (JavaPlugin plugin : enabled) plugin.setEnabled(false);
        stopped = true;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return players.values();
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }
}
