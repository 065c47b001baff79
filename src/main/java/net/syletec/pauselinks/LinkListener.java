/*
 * Handles the per-player link-send event. An entry whose target is not a web URL is skipped. A URL
 * that the event's list already holds is matched by URI equality and is not added a second time.
 */
package net.syletec.pauselinks;

import io.papermc.paper.event.player.PlayerLinksSendEvent;

import java.net.URI;

import org.bukkit.event.*;

/** Adds the web links that a joining player's list lacks. */
public final class LinkListener implements Listener {

    private final LinkService links;

    public LinkListener(LinkService links) {
        this.links = links;
    }

    @EventHandler
    public void onLinksSend(PlayerLinksSendEvent event) {
        for (LinkService.Entry entry : links.entries()) {
            URI url = entry.isUrl() ? URI.create(entry.target()) : null;
            if (url != null && event.getLinks().getLinks().stream().noneMatch(link -> url.equals(link.getUrl()))) {
                event.getLinks().addLink(entry.name(), url);
            }
        }
    }
}
