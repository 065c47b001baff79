// Stand-in for Paper, not Paper.
package org.bukkit.configuration.file;

import java.io.Reader;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {

    /**
     * Malformed YAML throws here, whereas Bukkit logs the error and returns an empty
     * configuration.
     */
    public static FileConfiguration loadConfiguration(Reader reader) { return new FileConfiguration(new Yaml().load(reader)); }
}
