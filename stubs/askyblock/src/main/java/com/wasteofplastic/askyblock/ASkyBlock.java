// Stand-in for the ASkyBlock plug-in: keeps the world "ASkyBlock", and `/island [name]` run by a player
// raises IslandNewEvent for a new island there with the schematic <name, or island>.schematic.
package com.wasteofplastic.askyblock;

import com.wasteofplastic.askyblock.events.IslandNewEvent;
import com.wasteofplastic.askyblock.schematics.Schematic;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class ASkyBlock extends JavaPlugin {
    private static final int ISLAND_DISTANCE = 200;
    private int islands;

    @Override
    public void onEnable() {
        getServer().worlds.put("ASkyBlock", new World("ASkyBlock"));
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) return false;
        Schematic schematic = new Schematic(new File(getDataFolder(), "schematics/" + (args.length > 0 ? args[0] : "island") + ".schematic"));
        Location center = new Location(Bukkit.getWorld("ASkyBlock"), ISLAND_DISTANCE * islands++, 120, 0);
        Bukkit.getPluginManager().callEvent(new IslandNewEvent((Player) sender, schematic, center));
        return true;
    }
}
