// Stand-in for the Paper server, not Paper (see README).
package org.bukkit.plugin.java;

import io.papermc.paper.command.brigadier.BasicCommand;
import io.papermc.paper.event.player.PlayerLinksSendEvent;
import io.papermc.paper.plugin.bootstrap.PluginBootstrap;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;
import java.io.File;
import java.util.*;
import java.util.function.Consumer;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.translation.Translator;
import org.bukkit.ServerLinks;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.yaml.snakeyaml.Yaml;

public final class StandInServer {

    final JavaPlugin plugin;
    final List<Listener> listeners = new ArrayList<>();
    final Map<String, BasicCommand> commands = new HashMap<>();
    final Map<String, Player> players = new HashMap<>();
    final ServerLinks links = new ServerLinks();

    public StandInServer(File folder) throws Exception {
        Map<String, String> yml = new Yaml().load(getClass().getResourceAsStream("/paper-plugin.yml"));
        File data = new File(folder, "plugins/" + yml.get("name"));
        ((PluginBootstrap) Class.forName(yml.get("bootstrapper")).getConstructor().newInstance()).bootstrap(data::toPath);
        plugin = (JavaPlugin) Class.forName(yml.get("main")).getConstructor().newInstance();
        plugin.server = this;
        plugin.dataFolder = data;
        plugin.version = yml.get("version");
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        var server = new StandInServer(new File(args[0]));
        var in = new Scanner(System.in);
        while (in.hasNextLine() && server.type(in.nextLine())) { }
        server.stop();
    }

    public boolean type(String line) throws Exception {
        if (line.equals("stop")) return false;
        String[] words = line.split(" ");
        Player player = players.get(words[0]);
        CommandSender sender = player != null ? player : new CommandSender("Console", Locale.ENGLISH, null);
        String[] args = line.substring(player != null ? words[0].length() + 1 : 0).split(" ");
        BasicCommand command = commands.get(args[0]);
        if (words[0].equals("join")) {
            player = new Player(words[1], Translator.parseLocale(words[2]), List.of(words).subList(3, words.length));
            players.put(words[1] + ":", player);
            PlayerLinksSendEvent event = new PlayerLinksSendEvent(links.copy());
            for (Listener listener : listeners) {
                for (var method : listener.getClass().getMethods()) {
                    // Every @EventHandler method is called with this event, whatever its parameter
                    // type, unlike Paper, which matches handlers by event type.
                    if (method.isAnnotationPresent(EventHandler.class)) method.invoke(listener, event);
                }
            }
            player.sendLinks(event.getLinks());
        } else if (command == null || command.permission() != null && !sender.hasPermission(command.permission())) {
            sender.sendMessage(Component.text("Unknown command"));
        } else {
            command.execute(() -> sender, Arrays.copyOfRange(args, 1, args.length));
        }
        return true;
    }

    public void stop() {
        plugin.onDisable();
        System.out.println("Links left: " + links.getLinks());
    }

    public StandInServer getPluginManager() { return this; }
    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }
    public StandInServer getAsyncScheduler() { return this; }
    public StandInServer getGlobalRegionScheduler() { return this; }
    /**
     * Runs the task at once on the calling thread with a null task handle, unlike Paper's
     * schedulers.
     */
    public void runNow(JavaPlugin plugin, Consumer<Object> task) { task.accept(null); }
    public void run(JavaPlugin plugin, Consumer<Object> task) { task.accept(null); }
    public Collection<Player> getOnlinePlayers() { return players.values(); }
    public ServerLinks getServerLinks() { return links; }

    public void registerEventHandler(LifecycleEvents type, Consumer<LifecycleEvents.Event> handler) {
        // Runs the handler at once; labels and aliases share one map, so a later name overwrites
        // an earlier one.
        handler.accept(new LifecycleEvents.Event((label, description, aliases, command) -> {
            commands.put(label, command);
            aliases.forEach(alias -> commands.put(alias, command));
        }));
    }
}
