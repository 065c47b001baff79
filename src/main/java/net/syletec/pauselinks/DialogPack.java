package net.syletec.pauselinks;

import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.file.*;
import java.util.*;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.gson.GsonComponentSerializer;

/** The data pack in the world that adds the links dialog to the pause menu. */
public final class DialogPack {

    /** Writes the files whose content changed; returns whether any did. */
    public static boolean write(Path world, LinkService.ScreenSettings screen, List<LinkService.Entry> entries)
            throws IOException {
        GsonComponentSerializer gson = GsonComponentSerializer.gson();
        StringJoiner actions = new StringJoiner(",");
        for (LinkService.Entry entry : entries) {
            actions.add("{\"label\":" + gson.serialize(entry.name()) + ",\"tooltip\":"
                    + gson.serialize(Component.text(entry.description())) + ",\"action\":{\"type\":"
                    + (entry.isUrl() ? "\"open_url\",\"url\":" : "\"run_command\",\"command\":") + new JsonPrimitive(entry.target()) + "}}");
        }
        boolean changed = false;
        for (Map.Entry<String, String> file : Map.of(
                // Pack format 80: Minecraft 1.21.6, the first with dialogs.
                "pack.mcmeta", "{\"pack\":{\"pack_format\":80,\"description\":\"PauseLinks\"}}",
                "data/pauselinks/dialog/links.json", "{\"type\":\"minecraft:multi_action\",\"title\":" + gson.serialize(screen.title())
                        + ",\"columns\":" + screen.columns() + ",\"actions\":[" + actions + "]}",
                "data/minecraft/tags/dialog/pause_screen_additions.json", "{\"values\":[\"pauselinks:links\"]}").entrySet()) {
            Path path = world.resolve("datapacks/pauselinks/" + file.getKey());
            if (!Files.exists(path) || !Files.readString(path).equals(file.getValue())) {
                Files.createDirectories(path.getParent());
                Files.writeString(path, file.getValue());
                changed = true;
            }
        }
        return changed;
    }
}
