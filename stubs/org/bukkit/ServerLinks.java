// Stand-in for Paper, not Paper.
package org.bukkit;

import java.net.URI;
import java.util.*;
import net.kyori.adventure.text.Component;

public final class ServerLinks {

    private final List<ServerLink> links = new ArrayList<>();

    public ServerLink addLink(Component displayName, URI url) {
        links.add(new ServerLink(displayName, url));
        return links.get(links.size() - 1);
    }

    /**
     * Returns nothing, unlike Bukkit's removeLink, which reports whether a link was removed.
     */
    public void removeLink(ServerLink link) { links.remove(link); }
    public List<ServerLink> getLinks() { return List.copyOf(links); }

    public ServerLinks copy() {
        ServerLinks copy = new ServerLinks();
        copy.links.addAll(links);
        return copy;
    }

    public record ServerLink(Component getDisplayName, URI getUrl) { }
}
