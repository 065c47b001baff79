/*
 * Handles /links. With "reload" or "status" as the first argument and the admin permission, it
 * starts the plugin's reload or reports the link count and plugin version. Any other argument, or
 * none, prints the chat list. The list shows only entries marked for chat, each made clickable
 * through ShortcutCommand.clickable and framed by header and footer lines with blank lines around
 * them. Tab completion offers the two admin subcommands only to holders of the admin permission.
 */
package net.syletec.pauselinks.command;

import io.papermc.paper.command.brigadier.BasicCommand;
import io.papermc.paper.command.brigadier.CommandSourceStack;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

import net.syletec.pauselinks.LinkService;
import net.syletec.pauselinks.Messages;
import net.syletec.pauselinks.PauseLinksPlugin;
import net.kyori.adventure.text.Component;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/** {@code /links}: shows the server links in chat, plus {@code reload}/{@code status} for admins. */
public final class LinksCommand implements BasicCommand {

    /**
     * Required for reload, status and their tab suggestions.
     */
    static final String ADMIN = "pauselinks.admin";

    private final PauseLinksPlugin plugin;

    public LinksCommand(final PauseLinksPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void execute(final CommandSourceStack source, final String[] args) {
        CommandSender sender = source.getSender();

        if (args.length > 0) {
            // The subcommand is matched ignoring case, so "/links RELOAD" also reloads.
            switch (args[0].toLowerCase(Locale.ROOT)) {
                case "reload" -> {
                    if (!sender.hasPermission(ADMIN)) {
                        Messages.send(sender, "no-permission");
                        return;
                    }
                    // reload returns at once; its replies come later from scheduled tasks.
                    this.plugin.reload(sender);
                    return;
                }
                case "status" -> {
                    if (!sender.hasPermission(ADMIN)) {
                        Messages.send(sender, "no-permission");
                        return;
                    }
                    Messages.send(sender, "status",
                            Component.text(this.plugin.links().entries().size()),
                            Component.text(this.plugin.getPluginMeta().getVersion()));
                    return;
                }
                // An unknown first argument, such as "/links foo", prints the list instead of an
                // error.
                default -> { /* fall through to the list */ }
            }
        }
        this.sendList(sender);
    }

    /** Prints the styled link list - always for non-players, for players only when {@code chat-list} is enabled. */
    private void sendList(final CommandSender sender) {
        LinkService service = this.plugin.links();
        // A disabled chat-list blocks only players; the console and other senders still get the
        // list.
        if (!service.chatList() && sender instanceof Player) {
            Messages.send(sender, "list-disabled");
            return;
        }

        // Only entries marked for chat are listed.
        var entries = service.entries().stream().filter(LinkService.Entry::chat).toList();
        if (entries.isEmpty()) {
            Messages.send(sender, "list-empty");
            return;
        }

        sender.sendMessage(Component.empty());
        Messages.send(sender, "header");
        sender.sendMessage(Component.empty());
        for (LinkService.Entry entry : entries) {
            Messages.send(sender, "line", ShortcutCommand.clickable(entry.name(), entry),
                    Component.text(entry.description()));
        }
        sender.sendMessage(Component.empty());
        Messages.send(sender, "footer");
        sender.sendMessage(Component.empty());
    }

    @Override
    public @NotNull Collection<String> suggest(final CommandSourceStack source, final String[] args) {
        // Only the first argument is completed, and only for admins; otherwise nothing is
        // suggested.
        if (args.length > 1 || !source.getSender().hasPermission(ADMIN)) return List.of();
        // With the prefix "re" only "reload" is suggested; with no arguments both are.
        String prefix = args.length == 0 ? "" : args[0].toLowerCase(Locale.ROOT);
        return List.of("reload", "status").stream().filter(s -> s.startsWith(prefix)).toList();
    }

    @Override
    public String permission() {
        // Base permission for /links; ShortcutCommand requires the same node.
        return "pauselinks.use";
    }
}
