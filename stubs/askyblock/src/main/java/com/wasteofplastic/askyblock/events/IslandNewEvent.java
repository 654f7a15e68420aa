// Stand-in for ASkyBlock's IslandNewEvent, raised when a player gets a new island.
package com.wasteofplastic.askyblock.events;

import com.wasteofplastic.askyblock.schematics.Schematic;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Declares no getHandlers or static getHandlerList, both of which Bukkit requires of an event
 * class.
 */
public class IslandNewEvent extends Event {
    private final Player player;
    private final Schematic schematicName;
    private final Location islandLocation;

    public IslandNewEvent(Player player, Schematic schematicName, Location islandLocation) {
        this.player = player;
        this.schematicName = schematicName;
        this.islandLocation = islandLocation;
    }

    public Player getPlayer() {
        return player;
    }

    public Schematic getSchematicName() {
        return schematicName;
    }

    public Location getIslandLocation() {
        return islandLocation;
    }
}
