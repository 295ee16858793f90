// Stand-in for the Bukkit API: hands on the stand-in server's plug-in manager.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public final class Bukkit {

	static PluginManager pluginManager;

	public static PluginManager getPluginManager() {
		return pluginManager;
	}
}
