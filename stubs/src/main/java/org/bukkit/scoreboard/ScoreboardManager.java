package org.bukkit.scoreboard;

/** Stand-in for Bukkit 1.7.9's ScoreboardManager. */
public interface ScoreboardManager {
	Scoreboard getNewScoreboard();
}
