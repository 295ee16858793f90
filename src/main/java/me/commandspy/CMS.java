package me.commandspy;

import com.google.common.collect.Lists;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.commandspy.api.Cache;
import me.commandspy.command.CSCommand;
import me.commandspy.listener.CommandSpyListener;
import me.commandspy.user.User;
import me.commandspy.user.UserManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. Holds the in-memory list of online users, the command cache and the
 * user-file manager, reachable through the static instance once onEnable has run.
 */
public class CMS extends JavaPlugin{

	public static CMS instance;
	private Cache cache;
	private List<User> users = Lists.newArrayList();
	private UserManager userManager;
	
	//GETTERS
	public UserManager getUserManager(){
		return userManager;
	}
	
	public static CMS getInstance(){
		
		return instance;
	}
	public Cache getCache(){
		
		return cache;
	}
	
	/**
	 * Add a user to the CMS user cache
	 * 
	 * @param user - Instance of the User object
	 */
	public User addUser(User user){
		
		// Users are compared by identity, so a second User built for the same player is still
		// added.
		if(users.contains(user)){	
		}else{
			users.add(user);
		}
		
		return user;
	}
	
	/**
	 * Check if the CMS user cache contains a user
	 * 
	 * @param player - Name of the Player
	 * @return Boolean value on whether the CMS user cache contains the user or not.
	 */
	public Boolean userExists(String player){
		
		if(getUser(player) != null){
			return true;
		}
		
		return false;
	}
	
	public List<User> getUsers(){
		return users;
	}
	
	/**
	 * Request the User object of the Specified Player 
	 * 
	 * @param player - Instance of the Player
	 * @return Instance of the User object of the Specified Player
	 */
	public User getUser(Player player){
		// Iterates over a copy so a user leaving mid-scan cannot break the loop; any exception
		// ends the search and yields null.
		List<User> t = new ArrayList<>(users);
		
		try{
		for(User user : t){
			
			if(user.getPlayer().equals(player)){
				
				return user;
			}
		}}catch(Exception e){
			
		}
		
		return null;
	
	}
	
	/**
	 * Request the User object of the Specified Player 
	 * 
	 * @param player - Name of the Player
	 * @return Instance of the User object of the Specified Player
	 */
	public User getUser(String player){
		// Name match ignores case. Returns null when nothing matches or a user's player throws
		// during the scan.
		List<User> t = new ArrayList<>(this.users);
		
		try{
		for(User user : t){
			
			if(user.getPlayer().getName().toLowerCase().equals(player.toLowerCase())){
				
				return user;
			}
		}}catch(Exception e){}
		
		return null;
	
	}
		
	@Override
	public void onEnable(){
		
		// Must be set first: the listener, command and user classes all reach the plugin through
		// getInstance().
		instance = this;
		
		cache = new Cache();
		userManager = new UserManager();
		
		Bukkit.getPluginManager().registerEvents(new CommandSpyListener(), this);
		getCommand("commandspy").setExecutor(new CSCommand());
		
		// Players already online when the plug-in is enabled or reloaded get their User too.
		for(Player player : Bukkit.getOnlinePlayers()){
			userManager.loadUser(player);
		}
		
		//Load Config
		this.saveDefaultConfig();
		
		// language.yml is written only when absent, so edits a server owner made are kept across
		// restarts.
		File f = new File(getInstance().getDataFolder(), File.separator + "language.yml");
    	if (!(f.exists())) {
    		
    		this.saveResource("language.yml", true);	
    	}else{
    		
    		return;
    	}
	}
	
	@Override
	public void onDisable(){
				
		//Unload cache
		
		getCache().unloadCache();
		// user.remove() removes from the user list, so iterate over a copy
		for(User user : new ArrayList<>(getUsers())){
			user.remove();
		}
		
	}
	
}
