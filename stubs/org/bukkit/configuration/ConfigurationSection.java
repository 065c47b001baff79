// Stand-in for Paper, not Paper: YAML values by dotted path.
package org.bukkit.configuration;

import java.util.*;

public class ConfigurationSection {

    private final Map<?, ?> values;

    public ConfigurationSection(Map<?, ?> values) { this.values = values == null ? Map.of() : values; }

    private Object get(String path) {
        Object value = this;
        for (String key : path.split("\\.")) {
            value = value instanceof ConfigurationSection section ? section.values.get(key) : null;
            if (value instanceof Map<?, ?> map) value = new ConfigurationSection(map);
        }
        return value;
    }

    /**
     * The deep flag is ignored; Bukkit's getKeys(true) would also list nested paths.
     */
    public Set<String> getKeys(boolean deep) { return (Set<String>) values.keySet(); }
    public ConfigurationSection getConfigurationSection(String path) { return get(path) instanceof ConfigurationSection s ? s : null; }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null || value instanceof ConfigurationSection ? def : value.toString();
    }

    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean b ? b : def; }
    /**
     * Only Integer counts here; Bukkit converts any number.
     */
    public int getInt(String path, int def) { return get(path) instanceof Integer i ? i : def; }

    public List<String> getStringList(String path) {
        return get(path) instanceof List<?> list ? list.stream().map(String::valueOf).toList() : List.of();
    }
}
