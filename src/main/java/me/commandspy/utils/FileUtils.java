/*
 * Shares one eagerly built instance whose load turns a YAML file into a Bukkit configuration,
 * which is empty when the file cannot be read.
 */
package me.commandspy.utils;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileUtils {

	private static FileUtils instance = new FileUtils();
	
	public static FileUtils getInstance(){
		
		return instance;
	}
	
	/**
	 * Load a YAML file
	 * 
	 * @param file
	 * @return FileConfiguration
	 */
	public FileConfiguration load(File file){
		
		return YamlConfiguration.loadConfiguration(file);
	}
}
