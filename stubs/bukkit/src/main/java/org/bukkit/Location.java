// Stand-in for Bukkit's Location: its coordinates (the world is not kept).
package org.bukkit;

public class Location {
    private final double x, y, z;

    public Location(World world, double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }
}
