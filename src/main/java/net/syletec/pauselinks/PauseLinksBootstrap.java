package net.syletec.pauselinks;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/** Finds the world that takes the pause menu's data pack. */
public final class PauseLinksBootstrap {

    /** The world server.properties names, or "world". */
    public static Path worldFolder(Path dataFolder) {
        Path server = dataFolder.toAbsolutePath().getParent().getParent();
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(server.resolve("server.properties"))) {
            properties.load(reader);
        } catch (Exception ex) {
            // Then the world is "world".
        }
        return server.resolve(properties.getProperty("level-name", "world"));
    }
}
