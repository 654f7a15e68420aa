// Stand-in for WorldEdit's BukkitUtil: one stand-in WorldEdit world for each Bukkit world.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.world.World;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;

public class BukkitUtil {
    private static final Map<String, World> worlds = new HashMap<>();

    public static Vector toVector(Location location) {
        return new Vector(location.getX(), location.getY(), location.getZ());
    }

    public static World getLocalWorld(org.bukkit.World world) {
        return worlds.computeIfAbsent(world.getName(), World::new);
    }
}
