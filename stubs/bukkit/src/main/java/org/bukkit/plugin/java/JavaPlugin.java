// Stand-in for Bukkit's JavaPlugin: reads the plugin.yml and resources that lie beside its own class
// (its jar or classes folder); its data folder is plugins/<name> under the working directory.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private final URLClassLoader files = new URLClassLoader(new URL[] {getClass().getProtectionDomain().getCodeSource().getLocation()}, null);
    private final PluginDescriptionFile description;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private boolean enabled;

    public JavaPlugin() {
        try {
            description = new PluginDescriptionFile(getResource("plugin.yml"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String name : description.getCommands().keySet()) commands.put(name, new PluginCommand(name, this));
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public String getName() {
        return description.getName();
    }

    public File getDataFolder() {
        return new File("plugins", getName());
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public InputStream getResource(String filename) {
        return files.getResourceAsStream(filename);
    }

    public void saveResource(String resourcePath, boolean replace) {
        File out = new File(getDataFolder(), resourcePath);
        // Returns silently here, whereas Bukkit logs a warning that the file already exists.
        if (out.exists() && !replace) return;
        out.getParentFile().mkdirs();
        // A resource that cannot be found is not checked here; Bukkit throws
        // IllegalArgumentException for it.
        try (InputStream in = getResource(resourcePath)) {
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) onEnable();
        else onDisable();
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }
}
