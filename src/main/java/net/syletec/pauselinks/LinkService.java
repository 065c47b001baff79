/*
 * Holds the link entries and settings read from the configuration and mirrors the URL entries into
 * the server's global link list. load replaces the entries and the chat-list flag. applyGlobal
 * first removes the links it added on its last run, then adds one link per URL entry and records
 * each handle so that clearGlobal can remove them. parse and screenSettings are static, so they
 * can run on a configuration without a service instance.
 */
package net.syletec.pauselinks;

import java.net.URI;
import java.util.*;
import java.util.function.Consumer;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.ServerLinks;
import org.bukkit.configuration.ConfigurationSection;

public final class LinkService {

    public record Entry(String id, Component name, String description, String target, boolean chat) {

        public boolean isUrl() {
            return target.matches("(?i)https?://.+");
        }
    }

    public record ScreenSettings(Component title, int columns) { }

    private final PauseLinksPlugin plugin;
    /**
     * These are the handles from the last applyGlobal; removeLink needs the handle, not the URL.
     */
    private final List<ServerLinks.ServerLink> added = new ArrayList<>();
    private List<Entry> entries = List.of();
    private boolean chatList;

    public LinkService(PauseLinksPlugin plugin) {
        this.plugin = plugin;
    }

    public int load(ConfigurationSection config) {
        chatList = config.getBoolean("chat-list", true);
        entries = parse(config, plugin.getSLF4JLogger()::warn);
        return entries.size();
    }

    public List<Entry> entries() {
        return entries;
    }

    public boolean chatList() {
        return chatList;
    }

    public static List<Entry> parse(ConfigurationSection config, Consumer<String> warn) {
        List<Entry> entries = new ArrayList<>();
        var links = config.getConfigurationSection("links");
        for (String id : links == null ? List.<String>of() : links.getKeys(false)) {
            var link = links.getConfigurationSection(id);
            // If an id maps to a plain value such as x: 5 rather than a section, link is null and
            // the next statement throws NullPointerException, which the catch turns into a
            // warning.
            String target = link == null ? null : link.getString("target", null);
            try {
                var entry = new Entry(id, MiniMessage.miniMessage().deserialize(link.getString("name", id)),
                        link.getString("description", ""), target, link.getBoolean("chat", true));
                // A null target already throws inside isUrl, and a malformed URL such as one with
                // a space throws here, so both are skipped; the warning then prints "target null"
                // or the bad text.
                if (entry.isUrl()) URI.create(target);
                entries.add(entry);
            } catch (RuntimeException ex) {
                warn.accept("Skipped link " + id + ", target " + target);
            }
        }
        return entries;
    }

    public static ScreenSettings screenSettings(ConfigurationSection config) {
        String title = config.getString("pause-screen.title", "Links");
        return new ScreenSettings(MiniMessage.miniMessage().deserialize(title), config.getInt("pause-screen.columns", 2));
    }

    public void applyGlobal() {
        // Clearing first means a reload replaces the earlier links rather than duplicating them.
        clearGlobal();
        for (Entry entry : entries) {
            if (entry.isUrl()) added.add(plugin.getServer().getServerLinks().addLink(entry.name(), URI.create(entry.target())));
        }
    }

    public void clearGlobal() {
        // After removal the list is emptied, so a second call does nothing.
        added.forEach(plugin.getServer().getServerLinks()::removeLink);
        added.clear();
    }
}
