// Stand-in for a WorldEdit world: keeps the blocks set in it (type and data by position).
package com.sk89q.worldedit.world;

import com.sk89q.worldedit.Vector;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class World {
    private final String name;
    private final Map<List<Integer>, int[]> blocks = new HashMap<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setBlock(int x, int y, int z, int type, int data) {
        blocks.put(Arrays.asList(x, y, z), new int[] {type, data});
    }

    /** The block type at a position, 0 (air) where none was set. */
    public int getBlockType(Vector position) {
        return block(position)[0];
    }

    public int getBlockData(Vector position) {
        return block(position)[1];
    }

    private int[] block(Vector position) {
        return blocks.getOrDefault(Arrays.asList(position.getBlockX(), position.getBlockY(), position.getBlockZ()), new int[2]);
    }
}
