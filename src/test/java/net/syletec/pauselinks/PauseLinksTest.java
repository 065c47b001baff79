package net.syletec.pauselinks;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.*;
import java.nio.file.*;
import org.bukkit.plugin.java.StandInServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PauseLinksTest {

    @TempDir
    Path dir;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private StandInServer server;

    private void type(String file, String text, String lines, String... expected) throws Exception {
        // normalize lets a path such as ../../server.properties reach the server root above
        // plugins/PauseLinks.
        Path path = dir.resolve("plugins/PauseLinks/" + file).normalize();
        Files.createDirectories(path.getParent());
        Files.writeString(path, text);
        if (server == null) {
            System.setOut(new PrintStream(out, true));
            server = new StandInServer(dir.toFile());
        }
        for (String line : lines.split("\n")) {
            if (!server.type(line)) server.stop();
        }
        // The search covers all output so far, so text printed by an earlier call also counts.
        for (String wanted : expected) assertTrue(out.toString().contains(wanted), wanted + " in " + out);
    }

    @Test
    void commandsAndServerLinks() throws Exception {
        // x has no target, so parse skips it and status counts two links; only a, the one URL,
        // shows in P's list, and no global link is left after stop.
        type("config.yml", "chat-list: false\nlinks: {a: {target: 'https://a.b'}, s: {target: /s, chat: false}, x: {}}\n"
                + "shortcut-commands: {a: {aliases: [w]}, y: {}}", "links\nw\ny\nlinks status\njoin P en pauselinks.use\n"
                + "P: links\nP: links reload\nstop",
                "Opens https://a.b'>a</hover></click> \n[Console] \n",
                "a</hover></click>: <underlined>", "No such link", "1.0.0: 2 links", "[P] a https://a.b",
                "[P] <red>The link list", "[P] <red>You may not", "left: []");
    }

    @Test
    void repliesInThePlayersLanguage() throws Exception {
        type("lang/de.properties", "reloaded=Neu", "join D de pauselinks.use pauselinks.admin\nD: links reload", "[D] Neu");
        type("lang/de.properties", "\\u", "links reload", "<red>Reload failed");
        // An empty de file has no reloaded text, so the player sees the English one.
        type("lang/de.properties", "", "D: links reload", "[D] <green>Reloaded");
    }

    @Test
    void writesThePauseMenuDialog() throws Exception {
        type("../../server.properties", "level-name=w", "links reload");
        Path dialog = dir.resolve("w/datapacks/pauselinks/data/pauselinks/dialog/links.json");
        // The bundled config must yield a URL entry, and the reload must report no pack change,
        // because the bootstrap already wrote the same files.
        assertTrue(Files.readString(dialog).contains("open_url") && !out.toString().contains("changed"));
        // Replacing the links changes links.json, so the reload reports the change.
        type("config.yml", "links: {s: {target: /s}}", "links reload", "<yellow>The pause menu");
        assertTrue(Files.readString(dialog).contains("run_command\",\"command\":\"/s"));
    }
}
