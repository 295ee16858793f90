/*
 * Carries one player's command text to listeners as a cancellable Bukkit event. Both handler-list
 * getters return the same static list, because Bukkit's event system looks that list up for each
 * event class.
 */
package me.commandspy.event;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired for every command a player types; cancelling it keeps the command out of the cache.
 */
public class CommandSpyEvent extends Event implements Cancellable {

	private static final HandlerList handlers = new HandlerList();
	private Player sender;
	private String message;
	/**
	 * Starts false, so an event that no listener touches stays uncancelled.
	 */
	private boolean cancelled = false;
	
	public CommandSpyEvent(Player sender, String message){
		
		this.sender = sender;
		this.message = message;
	}
	
	public Player getSender(){
		return sender;
	}
	
	public String getMessage(){
		return message;
	}
	
	public boolean isCancelled(){
		return cancelled;
	}
	
	public void setCancelled(boolean cancel){
		cancelled = cancel;
	}
	
	public HandlerList getHandlers(){
		return handlers;
	}
	
	public static HandlerList getHandlerList(){
		return handlers;
	}
}
