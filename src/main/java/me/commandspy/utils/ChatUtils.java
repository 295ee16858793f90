package me.commandspy.utils;

import me.commandspy.CMS;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/**
 * Messages get '&' colour codes translated before sending.
 */
public class ChatUtils {

	/**
	 * Request the Chat Prefix
	 * 
	 * @return String
	 */
	public static String ChatPrefix(){
			
			// Settings.Prefix is read from config on every call, so config changes take effect
			// right away.
			String prefix = ChatColor.translateAlternateColorCodes('&', CMS.getInstance().getConfig().getString("Settings.Prefix"));
			return prefix;
		}
		
		/**
		 * Send Message without the prefix
		 * 
		 * @param sender
		 * @param s
		 */
		public static void sendNoPrefixMessage(CommandSender sender, String s){
			
			// The text is translated again here; callers that already translated it see no
			// difference.
			s = ChatColor.translateAlternateColorCodes('&', s);
			sender.sendMessage(s);
		}
		
		/**
		 * Send Message with the prefix
		 * 
		 * @param sender
		 * @param s
		 */
		public static void sendMessage(CommandSender sender, String s){
			
			s = ChatColor.translateAlternateColorCodes('&', s);
			sender.sendMessage(ChatPrefix() + s);

		}
}
