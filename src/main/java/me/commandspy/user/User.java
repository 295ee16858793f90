package me.commandspy.user;

import me.commandspy.CMS;
import me.commandspy.utils.ChatUtils;

import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;

/**
 * Per-player session state: the spy flag and that player's UserFile.
 */
public class User { 
	
	private Boolean commandspy = false;
	private Player player;
	
	private UserFile ufile = null;
	
	public User(Player player){
		
		this.player = player;
		
		// Reuses a UserFile already loaded for this name, ignoring case, instead of reading the
		// file again.
		ufile = UserFile.load(player.getName());
	}
	
	/**
	 * Remove the user from the CMS user cache
	 */
	public void remove(){
		
		CMS.getInstance().getUsers().remove(this);
		getFile().unload();
	}
	
	/**
	 * Send a formatted message
	 * 
	 * @param message - Message
	 */
	public void sendMessage(String message){
		
		ChatUtils.sendMessage(getPlayer(), message);
	}
	
	/**
	 * Request the permission from the Player
	 * 
	 * @param perm
	 * @return Boolean
	 */
	public Boolean hasPermission(String perm){
		
		return getPlayer().hasPermission(perm);	
	}
	
	/**
	 * Request the PermissionBase from the Player
	 * 
	 * @param perm
	 * @return Boolean
	 */
	public Boolean hasPermission(Permission perm){
		
		return getPlayer().hasPermission(perm);
	}
	
	/**
	 * Request the Bukkit Player instance
	 * @return Player instance
	 */
	public Player getPlayer(){
		
		return player;
	}
	
	/**
	 * Return the user's name 
	 */
	public String getName(){
		
		return player.getName();
	}
	
	/**
	 * Check if the Player is Operator
	 * 
	 * @return Boolean
	 */
	public Boolean isOp(){
		
		// Guards a null player; the other accessors do not.
		if(getPlayer() == null){
			
			return false;
		}
		
		return getPlayer().isOp();
	}
	
	/**
	 * Set if user is in Command Spy mode
	 * 
	 * @param value
	 */
	public void setCommandspy(Boolean value){
		
		commandspy = value;
	}
	
	/**
	 * Request if user is in Command Spy mode
	 * 
	 * @return Boolean
	 */
	public Boolean isCommandSpy(){
		
		return commandspy;
	}
	
	public UserFile getFile(){
		return ufile;
	}
}
