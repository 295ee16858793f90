/*
 * Keeps the plug-in's User list in step with joins and quits, and relays each player command to
 * the players who are spying. Each command is first wrapped in a CommandSpyEvent, and this same
 * listener handles that event to format and send the spy line. Only an uncancelled event stores
 * the command in the shared cache, under two keys: the lower-case player name maps to the command,
 * and the command maps back to the name.
 */
package me.commandspy.listener;

import java.util.List;

import me.commandspy.CMS;
import me.commandspy.event.CommandSpyEvent;
import me.commandspy.user.User;
import me.commandspy.utils.ChatUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class CommandSpyListener implements Listener{

	//ON JOIN EVENT
	@EventHandler
	public void onJoin(PlayerJoinEvent e){
		
		Player p = e.getPlayer();
		
		CMS.getInstance().getUserManager().loadUser(p);
	}
	
	//ON QUIT EVENT
	@EventHandler
	public void Quit(PlayerQuitEvent e){
		
		Player p = e.getPlayer();
		
		// The lookup by name comes first, so a player who leaves without a User returns here.
		if(!CMS.getInstance().userExists(p.getName())){
			
			return;
		}
				
		User user = CMS.getInstance().getUser(p);
		
		user.remove();
	}
	
	//ON COMMAND EVENT
	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent e){
		
		Player p = e.getPlayer();
		String message = e.getMessage();	
		
		//Check if Player is in Cache
				if(CMS.getInstance().getCache().getCSCache().containsKey(p.getName().toLowerCase()))
				{
					// The last command's own key goes too, unless another player has typed it since.
					String last = CMS.getInstance().getCache().getCSCache().remove(p.getName().toLowerCase());
					CMS.getInstance().getCache().getCSCache().remove(last, p.getName().toLowerCase());
				}
				
				//CALL EVENT
				CommandSpyEvent event = new CommandSpyEvent(p, message);
				// Bukkit runs the handlers during callEvent, including onCommandSpy below, so any
				// cancellation is known once it returns.
				Bukkit.getPluginManager().callEvent(event);
				
				// A blocked command is not stored, and the player's previous entry was already
				// removed above.
				if(event.isCancelled()){
					return;	
				}
				
				//Add to Cache
				CMS.getInstance().getCache().getCSCache().put(p.getName().toLowerCase(), message);
				CMS.getInstance().getCache().getCSCache().put(message, p.getName().toLowerCase());
	}
	
	//EVENT CALL FOR COMMAND SPY
	@EventHandler
	public void onCommandSpy(CommandSpyEvent e){
		
		Player sender = e.getSender();
		String message = e.getMessage();
		
		Boolean hasbeenblocked = false;  
		
		String commandspy = CMS.getInstance().getConfig().getString("Settings.chatFormatSpy");
		commandspy = commandspy.replace("%sender%", sender.getPlayer().getName());
		commandspy = commandspy.replace("%command%", message);
		
		//Gather all valid commandspy
		for(User user : CMS.getInstance().getUsers()){
			
			if(user.isCommandSpy()){
			
				List<String> command = CMS.getInstance().getConfig().getStringList("Settings.blocked-Commands");
			
				for(String s : command){
				
					// When there are arguments, only the first word is compared, so "/Msg bob hi"
					// gives "/msg", which matches a blocked entry "msg".
					if(message.contains(" ")){
					
						String[] data = message.toLowerCase().split(" ");
					
						String cmd = data[0];
					
						if(cmd.equals("/" + s.toLowerCase())){
						
							//ADD TO BLOCKED
							hasbeenblocked = true;
						}
						
						// This skips the whole-message test below, which is only for commands
						// without a space.
						continue;
					}
					
					String cmd = message.toLowerCase();
						
					if(cmd.equals("/" + s.toLowerCase())){
							
						//ADD TO BLOCKED
						hasbeenblocked = true;
					}
				
				}
			
				//HANDLE
				
				if(hasbeenblocked){
					
					// The match depends only on the message, so it is found at the first spying
					// user and no spy sees a blocked command.
					e.setCancelled(true);
			
					return;
				}
			
				// Colour codes are translated here and again inside sendNoPrefixMessage.
				ChatUtils.sendNoPrefixMessage(user.getPlayer(), ChatColor.translateAlternateColorCodes('&', commandspy));
			}
		}
			
	}
}
