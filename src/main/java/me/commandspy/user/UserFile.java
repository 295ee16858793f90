package me.commandspy.user;

import java.io.File;
import java.io.IOException;
import java.util.List;

import me.commandspy.CMS;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Wraps Users/<name>.yml. When the file is missing, config stays null until make() is called.
 */
public class UserFile {

	Boolean exists = true;
	String user;
	File file;
	YamlConfiguration config;
	
	private UserFile(String user){
		
		this.user = user;
		this.file = getFile(user);
		
		if(!file.exists()){
			
			exists = false;
			
			return;
		}
		
		config = YamlConfiguration.loadConfiguration(file);
	}
	
	/**
	 * Request UserFile of User
	 * 
	 * @param user; String User name
	 */
	public static UserFile load(String user){
		
		// At most one UserFile per name, ignoring case, while it stays registered with the
		// manager.
		final List<UserFile> files = CMS.getInstance().getUserManager().getFiles();
		
		for(UserFile file : files){
			
			if(file.getUser().toLowerCase().equals(user.toLowerCase())){
				
				return file;
			}
		}
		
		UserFile file = new UserFile(user);
		CMS.getInstance().getUserManager().getFiles().add(file);
		
		return file;
	}
	
	/**
	 * Unload reference to user file
	 */
	public void unload(){
		
		CMS.getInstance().getUserManager().getFiles().remove(this);
	}
	
	/**
	 * Check if UserFile exists
	 * 
	 * @return Boolean
	 */
	public Boolean exists(){
		
		return exists;
	}
	
	/**
	 * Create userfile
	 */
	public void make(){
		
		try {
			// The Users folder is made first, as createNewFile needs it.
			file.getParentFile().mkdirs();
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		//Update new file
		config = YamlConfiguration.loadConfiguration(file);
	}
	
	/**
	 * Save UserFile
	 */
	public void save(){
		
		try {
			// Throws if neither the constructor nor make() loaded a config.
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Get the file of the UserFile
	 * 
	 * @return File
	 */
	public File getFile(){
		
		return file;
	}
	
	private File getFile(String user){
		
		// Raw player name forms the file name, so name casing decides which file is used.
		return new File(CMS.getInstance().getDataFolder() + File.separator + "Users" + File.separator + user + ".yml");
	}
	
	/**
	 * Get the user of the UserFile
	 * 
	 * @return String
	 */
	public String getUser(){
		
		return user;
	}
	
	/**
	 * Request UserFile Configuration
	 * 
	 * @return FileConfiguration
	 */
	public FileConfiguration getConfig(){
		
		return config;
	}
}
