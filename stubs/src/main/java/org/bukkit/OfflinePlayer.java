package org.bukkit;

/** Stand-in for Bukkit 1.7.9's OfflinePlayer. */
public interface OfflinePlayer {
	String getName();
}
