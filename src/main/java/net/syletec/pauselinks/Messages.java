/*
 * Loads per-locale MiniMessage texts from the plugin's lang folder and registers them with
 * Adventure's global translator, so translatable components built by msg render in the receiver's
 * locale. read parses each file there and keys it by the locale in its name. apply then swaps in a
 * fresh store built from that result.
 */
package net.syletec.pauselinks;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import net.kyori.adventure.key.Key;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.translation.MiniMessageTranslationStore;
import net.kyori.adventure.translation.*;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public final class Messages {

    private final JavaPlugin plugin;
    private MiniMessageTranslationStore store;

    public Messages(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public void saveDefaults() {
        plugin.saveResource("lang/en.properties", false);
    }

    public Map<Locale, Map<String, String>> read() throws IOException {
        Map<Locale, Map<String, String>> messages = new HashMap<>();
        // Expects the lang folder to exist, which saveDefaults ensures; every file in it is read
        // as properties, whatever its extension.
        for (File file : new File(plugin.getDataFolder(), "lang").listFiles()) {
            Properties texts = new Properties();
            try (Reader reader = Files.newBufferedReader(file.toPath())) {
                texts.load(reader);
            }
            // A file named de.properties gives locale de; Properties holds only strings here, so
            // the raw cast to a string map works.
            messages.put(Translator.parseLocale(file.getName().replace(".properties", "")), (Map) texts);
        }
        return messages;
    }

    public void apply(Map<Locale, Map<String, String>> messages, Locale defaultLocale) {
        // Removing the old store first keeps a reload from leaving two stores with the same key in
        // the global translator.
        unregister();
        store = MiniMessageTranslationStore.create(Key.key("pauselinks", "messages"));
        store.defaultLocale(defaultLocale);
        messages.forEach(store::registerAll);
        GlobalTranslator.translator().addSource(store);
    }

    public void unregister() {
        if (store != null) GlobalTranslator.translator().removeSource(store);
    }

    public static Component msg(String key, Component... args) {
        return Component.translatable(key, args);
    }

    public static void send(CommandSender sender, String key, Component... args) {
        sender.sendMessage(msg(key, args));
    }
}
