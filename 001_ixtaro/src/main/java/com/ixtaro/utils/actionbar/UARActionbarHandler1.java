package com.ixtaro.utils.actionbar;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

public class UARActionbarHandler1
{
    /**
     * The action bar on servers other than 1.8 R3, through Spigot's chat API.
     */
    public static void sendHotBarMessage(Player player, String message) throws Exception
    {
        // fromLegacyText turns § colour codes in message into components; '&' codes must already
        // be translated.
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(message));
    }
}
