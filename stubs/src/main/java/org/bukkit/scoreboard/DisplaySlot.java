package org.bukkit.scoreboard;

/** Stand-in for Bukkit 1.7.9's DisplaySlot. */
public enum DisplaySlot {
	/**
	 * Bukkit also has PLAYER_LIST, absent here.
	 */
	SIDEBAR, BELOW_NAME
}
