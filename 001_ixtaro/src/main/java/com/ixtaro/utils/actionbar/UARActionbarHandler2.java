package com.ixtaro.utils.actionbar;

import org.bukkit.entity.Player;

public class UARActionbarHandler2
{
    /**
     * This prefix ties every class lookup below to 1.8 R3; on any other server Class.forName
     * throws and the catch below takes it.
     */
    private static final String NMS = "net.minecraft.server.v1_8_R3.";

    /**
     * The action bar on 1.8 R3 servers: a chat packet at position 2, reached by reflection because
     * that server's classes are not part of the API.
     */
    public void sendActionbar(Player player, String message)
    {
        try
        {
            Object text = Class.forName(NMS + "ChatComponentText").getConstructor(String.class).newInstance(message);
            // Position byte 2 puts the chat packet above the hotbar instead of in the chat window.
            Object packet = Class.forName(NMS + "PacketPlayOutChat").getConstructor(Class.forName(NMS + "IChatBaseComponent"), byte.class).newInstance(text, (byte) 2);
            Object handle = player.getClass().getMethod("getHandle").invoke(player);
            Object connection = handle.getClass().getField("playerConnection").get(handle);
            connection.getClass().getMethod("sendPacket", Class.forName(NMS + "Packet")).invoke(connection, packet);
        }
        catch (Exception e)
        {
            // Any reflection failure is only printed; the player then receives nothing and the
            // caller is not told.
            e.printStackTrace();
        }
    }
}
