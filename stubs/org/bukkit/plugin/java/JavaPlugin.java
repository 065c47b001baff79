// Stand-in for Paper, not Paper, and its plugin meta.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import org.bukkit.configuration.file.*;
import org.slf4j.*;

public abstract class JavaPlugin {

    StandInServer server;
    File dataFolder;
    String version;
    private FileConfiguration config;

    public void onEnable() { }
    public void onDisable() { }
    public StandInServer getServer() { return server; }
    public StandInServer getLifecycleManager() { return server; }
    public File getDataFolder() { return dataFolder; }
    public Logger getSLF4JLogger() { return LoggerFactory.getLogger(getClass()); }
    public JavaPlugin getPluginMeta() { return this; }
    public String getVersion() { return version; }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    /**
     * Unlike Bukkit, this does not set the bundled config.yml as defaults.
     */
    public void reloadConfig() {
        try (Reader reader = Files.newBufferedReader(new File(dataFolder, "config.yml").toPath())) {
            config = YamlConfiguration.loadConfiguration(reader);
        } catch (IOException ex) {
            config = new FileConfiguration(null);
        }
    }

    public void saveDefaultConfig() { saveResource("config.yml", false); }

    public void saveResource(String path, boolean replace) {
        Path target = dataFolder.toPath().resolve(path);
        try (InputStream in = getClass().getResourceAsStream("/" + path)) {
            Files.createDirectories(target.getParent());
            // The replace flag is ignored: an existing file is never overwritten.
            if (Files.notExists(target)) Files.copy(in, target);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }
}
