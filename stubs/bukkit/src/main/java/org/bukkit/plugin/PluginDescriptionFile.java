// Stand-in for Bukkit's PluginDescriptionFile: the fields of a plugin.yml that the server uses.
package org.bukkit.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final Map<String, Object> yaml;

    /**
     * No field is checked here; Bukkit throws InvalidDescriptionException when name, version or
     * main is missing.
     */
    public PluginDescriptionFile(InputStream stream) throws IOException {
        try (InputStream in = stream) {
            yaml = new Yaml().load(in);
        }
    }

    public String getName() {
        return (String) yaml.get("name");
    }

    public String getVersion() {
        return String.valueOf(yaml.get("version"));
    }

    public String getMain() {
        return (String) yaml.get("main");
    }

    /** The plug-ins named under depend and softdepend. */
    @SuppressWarnings("unchecked")
    public List<String> getDependencies() {
        List<String> names = new ArrayList<>();
        for (String key : new String[] {"depend", "softdepend"}) {
            names.addAll((List<String>) yaml.getOrDefault(key, Collections.emptyList()));
        }
        return names;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getCommands() {
        return (Map<String, Object>) yaml.getOrDefault("commands", Collections.emptyMap());
    }
}
