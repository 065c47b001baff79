// Stand-in for Paper, not Paper.
package org.bukkit.event;

public interface Listener { }
