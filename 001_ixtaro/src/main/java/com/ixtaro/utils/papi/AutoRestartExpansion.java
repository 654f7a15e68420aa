/*
 * Exposes the countdown to PlaceholderAPI under the ultimateautorestart identifier. The seconds
 * placeholder gives the raw remaining seconds from main.interval, and the formatted placeholder
 * gives them as text through UARSecondsConvert.
 */
package com.ixtaro.utils.papi;

import com.ixtaro.UltimateAutoRestart;
import com.ixtaro.utils.other.UARSecondsConvert;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;

public class AutoRestartExpansion extends PlaceholderExpansion
{	
	private UltimateAutoRestart main;
	public AutoRestartExpansion(UltimateAutoRestart main) {
		this.main = main;
	}
	@Override
	public boolean canRegister()
	{
		return true;
	}
	@Override
	public String getAuthor()
	{
		return "ExampleAuthor#0000";
	}
	@Override
	public String getIdentifier()
	{
		return "ultimateautorestart";
	}
	@Override
	public String getVersion()
	{
		return "1.9";
	}
	@SuppressWarnings("deprecation")
	@Override
	public String onPlaceholderRequest(Player player, String identifier) {
	
		// Requests without a player get an empty string, even for a known placeholder.
		if(player == null)
		{
			return "";
		}
		
		if(identifier.equalsIgnoreCase("seconds"))
		{
			return Integer.toString(main.interval);
		}
		
		if(identifier.equalsIgnoreCase("formatted"))
		{
			return UARSecondsConvert.convert(main.interval);
		}
		
		// Returning null tells PlaceholderAPI this expansion does not handle the identifier.
		return null;
	}
	
	@Override
	public boolean persist()
	{
		// Returning true keeps the expansion registered when PlaceholderAPI reloads.
		return true;
	}
	
}
