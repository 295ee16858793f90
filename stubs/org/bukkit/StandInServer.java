// Stand-in for a Minecraft server: loads the plug-in named in plugin.yml and plays the host's part from typed lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements PluginManager {

	public final JavaPlugin plugin;
	private final PrintStream out;
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final List<Object[]> handlers = new ArrayList<Object[]>();

	/** Enables the plug-in in dataFolder, or in plugins/NAME when it is null; messages go to out. */
	public StandInServer(File dataFolder, PrintStream out) throws ReflectiveOperationException {
		this.out = out;
		Bukkit.pluginManager = this;
		Bukkit.onlinePlayers = players.values();
		FileConfiguration description = YamlConfiguration.load(StandInServer.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getString("main")).newInstance();
		plugin.init(dataFolder != null ? dataFolder : new File("plugins", description.getString("name")), description);
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(args.length > 0 ? new File(args[0]) : null, new PrintStream(System.out, true, "UTF-8"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		do {
			line = in.readLine();
		} while (server.handle(line == null ? "stop" : line));
	}

	/** Plays one typed line; false once it was stop. */
	public boolean handle(String line) {
		String[] words = line.trim().split(" +", 2);
		String rest = words.length > 1 ? words[1] : "";
		Player player = players.get(words[0]);
		if (words[0].equals("stop")) {
			plugin.onDisable();
			return false;
		} else if (words[0].equals("reload")) {
			plugin.onDisable();
			// Reuses the same plugin object, so its fields survive, unlike Bukkit's reload, which
			// loads plugins anew.
			handlers.clear();
			plugin.onEnable();
		} else if (words[0].equals("join")) {
			String[] join = rest.split(" ");
			players.put(join[0], new StandInPlayer(join[0], join.length > 1 && join[1].equals("op")));
			callEvent(new PlayerJoinEvent(players.get(join[0])));
		} else if (words[0].equals("quit") && players.containsKey(rest)) {
			callEvent(new PlayerQuitEvent(players.remove(rest)));
		} else if (words[0].equals("console")) {
			run(new Console("console"), rest);
		} else if (player != null && rest.startsWith("/")) {
			callEvent(new PlayerCommandPreprocessEvent(player, rest));
			run(player, rest.substring(1));
		} else {
			out.println("[server] not understood: " + line);
		}
		return true;
	}

	private void run(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		PluginCommand command = plugin.getCommand(words[0].toLowerCase());
		if (command != null) {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	/**
	 * Ignores the plugin argument, unlike Bukkit, which rejects a plugin that is not enabled.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.add(new Object[] { listener, method });
			}
		}
	}

	/**
	 * Runs handlers in registration order, unlike Bukkit, which orders them by EventPriority.
	 */
	public void callEvent(Event event) {
		for (Object[] handler : handlers) {
			Method method = (Method) handler[1];
			try {
				if (method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(handler[0], event);
				}
			} catch (ReflectiveOperationException e) {
				e.printStackTrace();
			}
		}
	}

	/** The console: a sender with every permission. */
	private class Console implements CommandSender {

		final String name;

		Console(String name) {
			this.name = name;
		}

		public void sendMessage(String message) {
			out.println("[" + name + "] " + message);
		}

		public boolean hasPermission(String permission) {
			return isOp();
		}

		public boolean isOp() {
			return true;
		}
	}

	/** A player: an operator has every permission, others none. */
	private class StandInPlayer extends Console implements Player {

		final boolean op;

		StandInPlayer(String name, boolean op) {
			super(name);
			this.op = op;
		}

		public String getName() {
			return name;
		}

		public Player getPlayer() {
			return this;
		}

		@Override
		public boolean isOp() {
			return op;
		}

		/**
		 * Answers from operator status alone, unlike Bukkit, which consults permission attachments
		 * and the permission's default.
		 */
		public boolean hasPermission(Permission permission) {
			return op;
		}
	}
}
