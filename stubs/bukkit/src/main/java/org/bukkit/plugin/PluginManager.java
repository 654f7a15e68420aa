// Stand-in for Bukkit's PluginManager: plug-in look-up and @EventHandler methods called by event type.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final List<Listener> listeners = new ArrayList<>();

    public Plugin getPlugin(String name) {
        return Bukkit.getServer().plugins.get(name);
    }

    public boolean isPluginEnabled(String name) {
        JavaPlugin plugin = Bukkit.getServer().plugins.get(name);
        return plugin != null && plugin.isEnabled();
    }

    /**
     * The plugin argument is ignored here; Bukkit throws when that plugin is not enabled.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    public void callEvent(Event event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                // Handlers run in reflection order with no EventPriority ordering or
                // ignoreCancelled check, unlike Bukkit.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
