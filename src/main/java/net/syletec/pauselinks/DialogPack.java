/*
 * Turns the link entries into a data pack that adds a multi-action dialog to the pause screen.
 * Each entry becomes one button that opens its URL or runs its target as a command, with its
 * description as the tooltip. Names and the title go through Adventure's Gson serializer, so their
 * formatting is kept as JSON text components. Each of the three files is rewritten only when it is
 * missing or its text differs, and the result reports whether any file was rewritten.
 */
package net.syletec.pauselinks;

import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.file.*;
import java.util.*;

import net.kyori.adventure.text.serializer.gson.GsonComponentSerializer;

public final class DialogPack {

    /** Writes the files whose content changed; returns whether any did. */
    public static boolean write(Path world, LinkService.ScreenSettings screen, List<LinkService.Entry> entries)
            throws IOException {
        var gson = GsonComponentSerializer.gson();
        var actions = new StringJoiner(",");
        for (LinkService.Entry entry : entries) {
            // JsonPrimitive's toString quotes and escapes its text, so a description or target
            // containing quotes still gives valid JSON; with no entries the actions array is
            // simply empty.
            actions.add("{\"label\":" + gson.serialize(entry.name()) + ",\"tooltip\":"
                    + new JsonPrimitive(entry.description()) + ",\"action\":{\"type\":"
                    + (entry.isUrl() ? "\"open_url\",\"url\":" : "\"run_command\",\"command\":") + new JsonPrimitive(entry.target()) + "}}");
        }
        boolean changed = false;
        for (var file : Map.of(
                // Pack format 80: Minecraft 1.21.6, the first with dialogs.
                "pack.mcmeta", "{\"pack\":{\"pack_format\":80,\"description\":\"PauseLinks\"}}",
                "data/pauselinks/dialog/links.json", "{\"type\":\"minecraft:multi_action\",\"title\":" + gson.serialize(screen.title())
                        + ",\"columns\":" + screen.columns() + ",\"actions\":[" + actions + "]}",
                "data/minecraft/tags/dialog/pause_screen_additions.json", "{\"values\":[\"pauselinks:links\"]}").entrySet()) {
            Path path = world.resolve("datapacks/pauselinks/" + file.getKey());
            // When the text on disk is identical, nothing is written, so an unchanged
            // configuration returns false.
            if (!Files.exists(path) || !Files.readString(path).equals(file.getValue())) {
                Files.createDirectories(path.getParent());
                Files.writeString(path, file.getValue());
                changed = true;
            }
        }
        return changed;
    }
}
