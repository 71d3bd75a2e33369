package org.bukkit;

/** Stand-in for Bukkit 1.7.9's World. */
public interface World {
	String getName();
}
