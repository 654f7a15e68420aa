// Stand-in for WorldEdit's Transform (the listener passes none).
package com.sk89q.worldedit.math.transform;

public interface Transform {
}
