package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

/** Stand-in for Bukkit 1.7.9's Player: the members the plugins call. */
public interface Player extends CommandSender, OfflinePlayer {
	World getWorld();

	Location getLocation();

	void playSound(Location location, Sound sound, float volume, float pitch);

	void setScoreboard(Scoreboard scoreboard);

	double getHealth();
}
