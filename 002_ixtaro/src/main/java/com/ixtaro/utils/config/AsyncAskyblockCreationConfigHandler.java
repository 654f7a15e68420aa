/*
 * Creates and loads config.yml through fields on the FAWEASkyblock instance: main.config is the
 * file, main.configC the YamlConfiguration loaded from it.
 */
package com.ixtaro.utils.config;

import com.ixtaro.FAWEASkyblock;

import org.bukkit.configuration.file.YamlConfiguration;

public class AsyncAskyblockCreationConfigHandler {

	private FAWEASkyblock main;

	public AsyncAskyblockCreationConfigHandler(FAWEASkyblock main){
		this.main = main;
	}

	/**
	 * Writes the default config.yml into main.config when that file is absent.
	 */
	public void createConfigurations(){
		if(!main.config.exists()) main.saveResource("config.yml", false);
	}

	public void loadYAML(){
		try {
			main.configC.load(main.config);
		} catch (Exception e) {
			// Load errors are printed and not rethrown, so callers carry on.
			e.printStackTrace();
		}
	}

	public YamlConfiguration getConfigC(){
		return main.configC;
	}

}
