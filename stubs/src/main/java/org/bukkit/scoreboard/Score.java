package org.bukkit.scoreboard;

/** Stand-in for Bukkit 1.7.9's Score. */
public interface Score {
	void setScore(int score);
}
