// Stand-in for Bukkit's console sender: prints to standard output and holds every permission.
package org.bukkit.command;

import org.bukkit.Server;

public class ConsoleCommandSender implements CommandSender {
    @Override
    public void sendMessage(String message) {
        Server.print(message);
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }
}
