/*
 * Before the plugin is enabled, reads config.yml from the data folder, or the bundled default when
 * that file does not exist yet, and writes the dialog data pack into the world folder. It uses the
 * same static parsing as the running plugin. Any failure is logged, and bootstrap carries on.
 */
package net.syletec.pauselinks;

import io.papermc.paper.plugin.bootstrap.*;

import java.io.*;
import java.nio.file.*;
import java.util.Properties;

import org.bukkit.configuration.file.YamlConfiguration;
import org.slf4j.LoggerFactory;

public final class PauseLinksBootstrap implements PluginBootstrap {

    @Override
    public void bootstrap(BootstrapContext context) {
        var logger = LoggerFactory.getLogger(getClass());
        Path config = context.getDataDirectory().resolve("config.yml");
        try (Reader reader = Files.exists(config) ? Files.newBufferedReader(config)
                : new InputStreamReader(getClass().getResourceAsStream("/config.yml"))) {
            var yaml = YamlConfiguration.loadConfiguration(reader);
            DialogPack.write(worldFolder(context.getDataDirectory()), LinkService.screenSettings(yaml),
                    LinkService.parse(yaml, logger::warn));
        } catch (Exception ex) {
            logger.error("Could not write the pause menu data pack", ex);
        }
    }

    public static Path worldFolder(Path dataFolder) {
        // Assumes the data folder sits two levels below the server root; for example,
        // /srv/plugins/PauseLinks gives /srv.
        Path server = dataFolder.toAbsolutePath().getParent().getParent();
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(server.resolve("server.properties"))) {
            properties.load(reader);
        } catch (Exception ex) {
            // Then the world is "world".
        }
        // level-name chooses the folder: level-name=w gives /srv/w, and with no readable
        // server.properties the folder is /srv/world.
        return server.resolve(properties.getProperty("level-name", "world"));
    }
}
