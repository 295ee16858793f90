// Stand-in for the Bukkit API's Player.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.permissions.Permission;

public interface Player extends CommandSender {

	String getName();

	Player getPlayer();

	boolean isOp();

	boolean hasPermission(Permission perm);
}
