// Stand-in for Paper, not Paper: prints replies as MiniMessage.
package org.bukkit.command;

import java.util.*;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.translation.GlobalTranslator;

public class CommandSender {

    final String name;
    final Locale locale;
    final List<String> permissions;

    public CommandSender(String name, Locale locale, List<String> permissions) {
        this.name = name;
        this.locale = locale;
        this.permissions = permissions;
    }

    public boolean hasPermission(String name) { return permissions == null || permissions.contains(name); }

    public void sendMessage(Component message) {
        // Prints the rendered text to standard output instead of sending it.
        System.out.println("[" + name + "] " + MiniMessage.miniMessage().serialize(GlobalTranslator.render(message, locale)));
    }
}
