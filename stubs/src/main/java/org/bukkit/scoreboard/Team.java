package org.bukkit.scoreboard;

import org.bukkit.OfflinePlayer;

/** Stand-in for Bukkit 1.7.9's Team. */
public interface Team {
	void setPrefix(String prefix);

	void addPlayer(OfflinePlayer player);
}
