// Stand-in for FAWE's FaweAPI: loads an MCEdit .schematic (gzipped NBT) with flow-nbt.
package com.boydti.fawe;

import com.boydti.fawe.object.schematic.Schematic;
import com.flowpowered.nbt.CompoundTag;
import com.flowpowered.nbt.Tag;
import com.flowpowered.nbt.stream.NBTInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;

public class FaweAPI {
    /** Reads Width, Height, Length, Blocks and Data; a missing or unreadable file throws IOException. */
    public static Schematic load(File file) throws IOException {
        try (NBTInputStream in = new NBTInputStream(new FileInputStream(file))) {
            Map<String, Tag<?>> tags = ((CompoundTag) in.readTag()).getValue();
            return new Schematic((Short) tags.get("Width").getValue(), (Short) tags.get("Height").getValue(),
                    (Short) tags.get("Length").getValue(), (byte[]) tags.get("Blocks").getValue(), (byte[]) tags.get("Data").getValue());
        } catch (RuntimeException e) {
            // Only MCEdit is read, unlike FAWE, which also detects other schematic formats.
            throw new IOException("Not an MCEdit schematic: " + file, e);
        }
    }
}
