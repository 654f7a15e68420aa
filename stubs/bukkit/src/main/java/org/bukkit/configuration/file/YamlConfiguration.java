// Stand-in for Bukkit's YamlConfiguration: a YAML file read with SnakeYAML, its values found by
// dotted paths.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
    private Map<?, ?> root = Collections.emptyMap();

    public void load(File file) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            Map<?, ?> map = new Yaml().load(reader);
            root = map == null ? Collections.emptyMap() : map;
        }
    }

    private Object get(String path) {
        Object value = root;
        // Keys match only as strings, so numeric or boolean YAML keys are missed; Bukkit turns
        // every key into a string on load.
        for (String key : path.split("\\.")) value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        return value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) for (Object item : (List<?>) value) if (item != null) list.add(item.toString());
        return list;
    }
}
