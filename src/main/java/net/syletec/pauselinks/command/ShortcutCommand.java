package net.syletec.pauselinks.command;

import io.papermc.paper.command.brigadier.BasicCommand;
import io.papermc.paper.command.brigadier.CommandSourceStack;

import net.syletec.pauselinks.LinkService;
import net.syletec.pauselinks.Messages;
import net.syletec.pauselinks.PauseLinksPlugin;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.event.ClickEvent;
import net.kyori.adventure.text.event.HoverEvent;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.command.CommandSender;

/** A configured shortcut command: shows one single link as clickable chat text. */
public final class ShortcutCommand implements BasicCommand {

    private final PauseLinksPlugin plugin;
    /**
     * Resolved against the loaded entries on every run, so a reload that changes links takes
     * effect without re-registering.
     */
    private final String linkId;

    public ShortcutCommand(final PauseLinksPlugin plugin, final String linkId) {
        this.plugin = plugin;
        this.linkId = linkId;
    }

    @Override
    public void execute(final CommandSourceStack source, final String[] args) {
        CommandSender sender = source.getSender();

        // Ids are compared case-insensitively. If several entries share an id, the first one wins.
        LinkService.Entry entry = this.plugin.links().entries().stream()
                .filter(e -> e.id().equalsIgnoreCase(this.linkId))
                .findFirst().orElse(null);
        if (entry == null) {
            // No loaded link has the id this shortcut points to.
            Messages.send(sender, "single-missing");
            return;
        }

        // The title and the address are clickable and share the link's action.
        Component target = Component.text(entry.target(), NamedTextColor.WHITE, TextDecoration.UNDERLINED);
        Messages.send(sender, "single",
                clickable(entry.name(), entry),
                clickable(target, entry),
                Component.text(entry.description()));
    }

    /** Makes a text fragment carry the link's click action and explanatory hover. */
    static Component clickable(final Component text, final LinkService.Entry entry) {
        final String target = entry.target();
        // URL entries open the address. Any other target is run as a command by the player who
        // clicks it.
        ClickEvent click = entry.isUrl() ? ClickEvent.openUrl(target) : ClickEvent.runCommand(target);
        Component hover = Messages.msg(entry.isUrl() ? "hover-url" : "hover-command",
                Component.text(target));
        return text.clickEvent(click).hoverEvent(HoverEvent.showText(hover));
    }

    @Override
    public String permission() {
        // Shortcuts use the same permission as /links.
        return "pauselinks.use";
    }
}
