// Stand-in for a Bukkit player: prints what it receives (chat, titles, action bars) with its name.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    private final Spigot spigot = new Spigot();

    public Player(String name) {
        this.name = name;
    }

    /** Operators (`op Name`) hold every permission, other players none. */
    @Override
    public boolean hasPermission(String permission) {
        // Permissions that default to true count for nobody here, unlike Bukkit.
        return Bukkit.getServer().ops.contains(name);
    }

    @Override
    public void sendMessage(String message) {
        Server.print("[" + name + "] " + message);
    }

    public void sendTitle(String title, String subtitle) {
        Server.print("[" + name + "] title: " + title + " | " + subtitle);
    }

    public Spigot spigot() {
        return spigot;
    }

    public class Spigot {
        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            Server.print("[" + name + "] " + position.name().toLowerCase() + ": " + BaseComponent.toLegacyText(components));
        }
    }
}
