// Stand-in for Paper, not Paper.
package io.papermc.paper.command.brigadier;

import java.util.*;

/**
 * Omits Paper's default canUse permission check.
 */
public interface BasicCommand {

    void execute(CommandSourceStack source, String[] args);
    default Collection<String> suggest(CommandSourceStack source, String[] args) { return List.of(); }
    default String permission() { return null; }
}
