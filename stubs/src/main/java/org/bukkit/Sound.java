package org.bukkit;

/** Stand-in for Bukkit 1.7.9's Sound. */
public enum Sound {
	/**
	 * Bukkit has many more sounds; only ORB_PICKUP exists here.
	 */
	ORB_PICKUP
}
