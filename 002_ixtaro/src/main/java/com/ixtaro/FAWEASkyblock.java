/*
 * Runs the plugin's startup when the server enables it: it prints a console banner, sets up and
 * loads the configuration through the shared config handler, registers the island creation
 * listener, and prints a completion banner. The config handler is built when the plugin object is
 * constructed, so it exists before any of these steps run. The listener gets this plugin instance
 * so it can read configured messages through that handler.
 */
package com.ixtaro;

import com.ixtaro.listeners.IslandCreationMonitor;
import com.ixtaro.utils.config.AsyncAskyblockCreationConfigHandler;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class FAWEASkyblock extends JavaPlugin {

	public File config = null;
	public YamlConfiguration configC = new YamlConfiguration();
	/**
	 * Built at construction with this plugin instance, so it is ready before onEnable calls it.
	 */
	public AsyncAskyblockCreationConfigHandler configHandler = new AsyncAskyblockCreationConfigHandler(this);

	private int elapsedMillis;
	private long elapsedNanos;

	public void onEnable(){
		//PLUGIN STARTUP MESSAGE
		Bukkit.getConsoleSender().sendMessage(" ");
		Bukkit.getConsoleSender().sendMessage("§eFAWEASkyblock , project by Alvar §e- §aExecuting startup sequence...");
		Bukkit.getConsoleSender().sendMessage(" ");

		//FILES GENERATION METHOD
		generateFiles();

		//EVENT REGISTRATION METHOD
		registerEvents();

		//COMPLETE MESSAGE
		completeMessage();
	}

	public void generateFiles(){
		// Points config at config.yml inside the plugin data folder, then has the handler create
		// the configurations before loading them as YAML.
		config = new File(getDataFolder(), "config.yml");
		configHandler.createConfigurations();
		configHandler.loadYAML();
	}

	private void registerEvents(){		
		// elapsedNanos first holds the start timestamp and is then overwritten with the duration,
		// so the two assignments must stay paired around the registration.
		elapsedNanos = System.nanoTime();
		Bukkit.getPluginManager().registerEvents(new IslandCreationMonitor(this), this);
		elapsedNanos = System.nanoTime() - elapsedNanos;
		// toMillis truncates, so for example 1,800,000 ns is reported as 1 ms.
		elapsedMillis = (int)TimeUnit.NANOSECONDS.toMillis(elapsedNanos);
		Bukkit.getConsoleSender().sendMessage("§e[§a+§e] Registered listeners §7(took " + elapsedMillis + "§7ms)");
	}

	private void completeMessage(){
		Bukkit.getConsoleSender().sendMessage(" ");
		Bukkit.getConsoleSender().sendMessage("§e[§a+§e] §aCompleted startup. Enjoy the plugin!");
		Bukkit.getConsoleSender().sendMessage(" ");
		Bukkit.getConsoleSender().sendMessage("§eDeveloped by Brightfield Team Member, Alvar");
		Bukkit.getConsoleSender().sendMessage("§d(https://forums.brightfield.example)");
		Bukkit.getConsoleSender().sendMessage(" ");
	}

}
