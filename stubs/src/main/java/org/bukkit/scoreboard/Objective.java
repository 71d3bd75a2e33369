package org.bukkit.scoreboard;

import org.bukkit.OfflinePlayer;

/** Stand-in for Bukkit 1.7.9's Objective. */
public interface Objective {
	void setDisplayName(String displayName);

	void setDisplaySlot(DisplaySlot slot);

	Score getScore(OfflinePlayer player);
}
