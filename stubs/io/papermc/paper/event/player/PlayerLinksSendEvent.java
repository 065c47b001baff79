// Stand-in for Paper, not Paper.
package io.papermc.paper.event.player;

import org.bukkit.ServerLinks;

public record PlayerLinksSendEvent(ServerLinks getLinks) { }
