// Plain stand-in for the bStats metrics client: its service can't be reached here, so it sends nothing.
package com.ixtaro.metrics;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
    public Metrics(JavaPlugin plugin) {
    }
}
