/*
 * Handles each new-island event by loading a schematic with the same file name from the plugin
 * folder and pasting it at the island's location in the world named ASkyBlock. If loading throws
 * or returns null, the player gets each configured failure message instead.
 */
package com.ixtaro.listeners;

import com.boydti.fawe.FaweAPI;
import com.boydti.fawe.object.schematic.Schematic;
import com.ixtaro.FAWEASkyblock;
import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.bukkit.BukkitUtil;
import com.wasteofplastic.askyblock.events.IslandNewEvent;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class IslandCreationMonitor implements Listener {

	private FAWEASkyblock main;
	
	public IslandCreationMonitor(FAWEASkyblock main){
		this.main = main;
	}
	
	@EventHandler
	public void islandCreationEvent(IslandNewEvent event){
		Player player = event.getPlayer();
		// Only the file name is kept, so the schematic is looked up under plugins/FAWEASkyblock
		// relative to the working directory.
		String schematicName = event.getSchematicName().getFile().getName();
		Location islandCoord = event.getIslandLocation();
		Vector islandVector = BukkitUtil.toVector(islandCoord);
	
		File file = new File("plugins/FAWEASkyblock/" + schematicName);
		
		Schematic schem = null;
		
		try {
			schem = FaweAPI.load(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if(schem == null){
			// Sends each configured line with & color codes translated; an empty list sends
			// nothing.
			for(String msg : main.configHandler.getConfigC().getStringList("messages.islandCreationFailed")){
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
			}
			return;
		}
		
		schem.paste(BukkitUtil.getLocalWorld(Bukkit.getWorld("ASkyBlock")), islandVector, false, true, null);
	}

}
