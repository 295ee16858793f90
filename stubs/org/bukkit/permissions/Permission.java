// Stand-in for the Bukkit API's Permission.
package org.bukkit.permissions;

public class Permission {
}
