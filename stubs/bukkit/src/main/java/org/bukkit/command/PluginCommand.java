// Stand-in for Bukkit's PluginCommand: a plugin.yml command, run by its owner until an executor is set.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name, Plugin owner) {
        super(name);
        this.executor = owner;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // Unlike Bukkit, no permission check comes first.
        boolean success = executor.onCommand(sender, this, commandLabel, args);
        // As in Bukkit, a command that reports failure shows its usage text, "/<label>" by default.
        if (!success) sender.sendMessage("/" + commandLabel);
        return success;
    }
}
