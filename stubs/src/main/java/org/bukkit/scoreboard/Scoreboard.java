package org.bukkit.scoreboard;

/** Stand-in for Bukkit 1.7.9's Scoreboard. */
public interface Scoreboard {
	Objective registerNewObjective(String name, String criteria);

	Team getTeam(String name);

	Team registerNewTeam(String name);
}
