package me.commandspy.user;

import java.util.ArrayList;
import java.util.List;

import me.commandspy.CMS;

import org.bukkit.entity.Player;

/**
 * Owns the list of loaded UserFiles shared by every User.
 */
public class UserManager {

	private List<UserFile> userfiles = new ArrayList<UserFile>();
	
	/**
	 * Load Player into the User Cache
	 * 
	 * @param player; Instance of the Bukkit Player class
	 * @return User
	 */
	public User loadUser(Player player){
		
		// A new User is built on every call; addUser still appends it when an older User for the
		// same player is listed.
		User u = new User(player);
		
		return CMS.getInstance().addUser(u);
	}
	
	/**
	 * Request UserFiles that are loaded
	 * 
	 * @return List<UserFile>
	 */
	public List<UserFile> getFiles(){
		
		return userfiles;
	}
}
