// Stand-in for Paper, not Paper.
package org.bukkit.entity;

import java.util.*;
import net.kyori.adventure.text.Component;
import org.bukkit.ServerLinks;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

    public Player(String name, Locale locale, List<String> permissions) { super(name, locale, permissions); }

    public void sendLinks(ServerLinks links) {
        // Prints each link as a chat line, unlike Paper.
        links.getLinks().forEach(link -> sendMessage(link.getDisplayName().append(Component.text(" " + link.getUrl()))));
    }
}
