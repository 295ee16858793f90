// Stand-in for the Bukkit API's HandlerList; the stand-in server keeps the handlers itself.
package org.bukkit.event;

public class HandlerList {
}
