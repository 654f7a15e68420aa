// Stand-in for FAWE's Schematic: blocks of an MCEdit schematic, pasted into the stand-in world.
package com.boydti.fawe.object.schematic;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.math.transform.Transform;
import com.sk89q.worldedit.world.World;

import org.bukkit.Bukkit;

public class Schematic {
    private final int width, height, length;
    private final byte[] blocks, data;

    public Schematic(int width, int height, int length, byte[] blocks, byte[] data) {
        this.width = width;
        this.height = height;
        this.length = length;
        this.blocks = blocks;
        this.data = data;
    }

    /** Sets the blocks from the given point on (air only when pasteAir); undo and transforms are not kept. */
    public void paste(World world, Vector to, boolean allowUndo, boolean pasteAir, Transform transform) {
        int count = 0;
        for (int index = 0; index < width * height * length; index++) {
            if (blocks[index] == 0 && !pasteAir) continue;
            world.setBlock(to.getBlockX() + index % width, to.getBlockY() + index / (width * length),
                    to.getBlockZ() + index / width % length, blocks[index] & 0xFF, data[index]);
            count++;
        }
        Bukkit.getConsoleSender().sendMessage("Pasted " + count + " blocks into world " + world.getName() + " at " + to);
    }
}
