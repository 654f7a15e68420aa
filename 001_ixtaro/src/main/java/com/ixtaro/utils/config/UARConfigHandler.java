package com.ixtaro.utils.config;

import com.ixtaro.UltimateAutoRestart;

import org.bukkit.configuration.file.YamlConfiguration;

public class UARConfigHandler
{
    // main's config fields are read only when a method is called, after generateFiles set them.
    private UltimateAutoRestart main;

    public UARConfigHandler(UltimateAutoRestart main)
    {
        this.main = main;
    }

    /**
     * Writes the default config.yml into main.config when that file is absent.
     */
    public void createConfigurations()
    {
        // With false, saveResource leaves a config.yml that already exists untouched, so edits
        // survive restarts.
        if (!main.config.exists()) main.saveResource("config.yml", false);
    }

    public void loadYAML()
    {
        try
        {
            // A missing or malformed file is only printed, never thrown to the caller.
            main.configC.load(main.config);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public YamlConfiguration getConfigC()
    {
        return main.configC;
    }

    public void reloadConfigC()
    {
        loadYAML();
    }
}
