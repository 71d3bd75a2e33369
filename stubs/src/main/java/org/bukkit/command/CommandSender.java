package org.bukkit.command;

/** Stand-in for Bukkit 1.7.9's CommandSender. */
public interface CommandSender {
	void sendMessage(String message);

	boolean hasPermission(String name);
}
