/*
 * Handles the commandspy command: a player who has the permission named by Settings.Permission in
 * the config gets their spy flag flipped and is sent the matching on or off message from
 * language.yml. Senders who are not players get no reply.
 */
package me.commandspy.command;

import java.io.File;

import me.commandspy.CMS;
import me.commandspy.user.User;
import me.commandspy.utils.ChatUtils;
import me.commandspy.utils.FileUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class CSCommand implements CommandExecutor{

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if(!(sender instanceof Player)){
		
			return true;	
		}
		
		Player player = (Player)sender;
		
		// Null if the player never got a User on join or at enable.
		User user = CMS.getInstance().getUser(player);
		
		File langfile = new File(CMS.getInstance().getDataFolder(), "language.yml");
		FileConfiguration LangConfig = FileUtils.getInstance().load(langfile);
		
		if(cmd.getName().equalsIgnoreCase("commandspy")){
			
			if(!(sender.hasPermission(CMS.getInstance().getConfig().getString("Settings.Permission")))){
			
				ChatUtils.sendMessage(sender, LangConfig.getString("commandSpy.noPermission"));
			
				return true;
			}else{
			
				// The flag starts false in User, so the first use turns spying on and each later
				// use flips it back; the early return keeps the off branch from also running.
				if(user.isCommandSpy() == false)
				{
					
					//Enable CS
		
					user.setCommandspy(true);
					
					ChatUtils.sendMessage(player, LangConfig.getString("commandSpy.toggleOn"));
			
					return true;
				}
				
				//Disable CS
				
				user.setCommandspy(false);
				
				ChatUtils.sendMessage(player, LangConfig.getString("commandSpy.toggleOff"));
							
			}
			
		}
		return true;
	}}
