// Stand-in for the Bukkit API: hands on the stand-in server's plug-in manager and players.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

	static PluginManager pluginManager;
	static Collection<? extends Player> onlinePlayers;

	public static Collection<? extends Player> getOnlinePlayers() {
		return onlinePlayers;
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}
}
