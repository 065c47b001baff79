/*
 * Starts the plugin and reloads it at runtime. On enable it saves the default config and message
 * files, loads translations and links, and publishes the links server-wide. It also registers a
 * listener and, during the COMMANDS lifecycle event, registers /links plus one command per entry
 * under shortcut-commands. A reload reads the config and message files on the async scheduler and
 * rewrites the pause menu data pack there. It then moves to the global region scheduler to swap
 * translations, reload links and resend them to online players. The reloading flag stops a second
 * reload from starting while one is in flight.
 */
package net.syletec.pauselinks;

import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import net.syletec.pauselinks.command.LinksCommand;
import net.syletec.pauselinks.command.ShortcutCommand;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.translation.Translator;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class PauseLinksPlugin extends JavaPlugin {

    /**
     * Set by compareAndSet when a reload starts, and cleared on the read-failure path or when the
     * global region task begins.
     */
    private final AtomicBoolean reloading = new AtomicBoolean();

    private Messages messages;
    private LinkService links;

    @Override
    public void onEnable() {
        saveDefaultConfig();

        messages = new Messages(this);
        messages.saveDefaults();
        try {
            // If the message files cannot be read, the error is only logged and enable goes on to
            // load links and register commands.
            messages.apply(messages.read(), defaultLocale(getConfig()));
        } catch (Exception ex) {
            getSLF4JLogger().error("Could not read the message files", ex);
        }

        links = new LinkService(this);
        // load returns the number of links, which is logged at the end of onEnable.
        int count = links.load(getConfig());
        links.applyGlobal();

        getServer().getPluginManager().registerEvents(new LinkListener(links), this);

        // The lambda below captures this section as read at enable time, not any config loaded
        // later by reload.
        ConfigurationSection shortcuts = getConfig().getConfigurationSection("shortcut-commands");
        getLifecycleManager().registerEventHandler(LifecycleEvents.COMMANDS, event -> {
            Commands registrar = event.registrar();

            registrar.register("links", "Shows the server links",
                    List.of("serverlinks", "pauselinks"),
                    new LinksCommand(this));

            // Without a shortcut-commands section only /links is registered.
            if (shortcuts == null) return;
            for (String name : shortcuts.getKeys(false)) {
                ConfigurationSection sec = shortcuts.getConfigurationSection(name);
                // Keys whose value is not a section are skipped.
                if (sec == null) continue;
                // The link id defaults to the key, so a key "discord" with no link value points at
                // the link with id "discord".
                String linkId = sec.getString("link", name);
                // Only the command name is lowercased; ShortcutCommand compares the link id
                // ignoring case.
                registrar.register(name.toLowerCase(Locale.ROOT),
                        "Shows the " + linkId + " link",
                        sec.getStringList("aliases"),
                        new ShortcutCommand(this, linkId));
            }
        });

        getSLF4JLogger().info("Loaded {} links.", count);
    }

    @Override
    public void onDisable() {
        // These guards cover an onEnable that stopped before the fields were assigned.
        if (links != null) links.clearGlobal();
        if (messages != null) messages.unregister();
    }

    public LinkService links() {
        return links;
    }

    /** The configured default language, falling back to English. */
    private static Locale defaultLocale(FileConfiguration config) {
        Locale locale = Translator.parseLocale(config.getString("default-language", "en"));
        // A missing default-language key is read as "en", and a value that parses to null also
        // falls back to English.
        return locale == null ? Locale.ENGLISH : locale;
    }

    /**
     * Re-reads every config on an async scheduler - the disk I/O and YAML parsing are not
     * blocking the main thread - then swaps the translations back on the global region thread
     * and pushes the refreshed link list to every online player.
     */
    public void reload(final CommandSender sender) {
        // While a reload is running, a second request returns without any reply to its sender.
        if (!this.reloading.compareAndSet(false, true)) return;

        this.getServer().getAsyncScheduler().runNow(this, task -> {
            final Map<Locale, Map<String, String>> newMessages;
            boolean packChanged = false;
            try {
                this.reloadConfig();
                newMessages = this.messages.read();
            } catch (Exception ex) {
                // The flag is cleared before returning so a later reload can start, and the
                // failure message is sent from the global region thread.
                this.reloading.set(false);
                this.getSLF4JLogger().error("Could not read the configuration", ex);
                this.getServer().getGlobalRegionScheduler().run(this,
                        t -> Messages.send(sender, "reload-failed"));
                return;
            }
            // A failed pack write is logged but does not abort the reload.
            try {
                // Uses the freshly reloaded config, sends parse warnings to the log, and returns
                // whether the pack changed, which decides the pack-updated notice.
                packChanged = DialogPack.write(
                        PauseLinksBootstrap.worldFolder(this.getDataFolder().toPath()),
                        LinkService.screenSettings(this.getConfig()),
                        LinkService.parse(this.getConfig(), warning -> this.getSLF4JLogger().warn(warning)));
            } catch (Exception ex) {
                this.getSLF4JLogger().error("Could not write the pause menu data pack", ex);
            }
            // packChanged is reassigned above, so this final copy is what the lambda captures.
            final boolean notifyPack = packChanged;

            this.getServer().getGlobalRegionScheduler().run(this, t -> {
                // The flag is cleared at the start of this task, so a new reload may begin while
                // the steps below are still running.
                this.reloading.set(false);
                this.messages.apply(newMessages, defaultLocale(this.getConfig()));

                int count = this.links.load(this.getConfig());
                this.links.applyGlobal();

                for (Player player : this.getServer().getOnlinePlayers()) {
                    // Resends the refreshed server links so online players see the new list
                    // without reconnecting.
                    player.sendLinks(this.getServer().getServerLinks());
                }
                sender.sendMessage(Messages.msg("reloaded", Component.text(count)));
                if (notifyPack) Messages.send(sender, "pack-updated");
            });
        });
    }
}
