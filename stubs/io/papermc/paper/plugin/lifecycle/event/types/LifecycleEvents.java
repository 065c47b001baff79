// Stand-in for Paper, not Paper.
package io.papermc.paper.plugin.lifecycle.event.types;

import io.papermc.paper.command.brigadier.Commands;

public enum LifecycleEvents {

    COMMANDS;
    public record Event(Commands registrar) { }
}
