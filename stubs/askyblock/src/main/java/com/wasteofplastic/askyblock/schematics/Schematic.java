// Stand-in for ASkyBlock's Schematic: the file it was read from.
package com.wasteofplastic.askyblock.schematics;

import java.io.File;

public class Schematic {
    private final File file;

    public Schematic(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
