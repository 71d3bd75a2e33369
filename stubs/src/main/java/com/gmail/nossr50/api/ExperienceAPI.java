package com.gmail.nossr50.api;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import standin.StandInServer;

/** Stand-in for mcMMO's ExperienceAPI: power levels are set by the stand-in server's "mcmmo" line. */
public final class ExperienceAPI {
	private ExperienceAPI() {
	}

	public static int getPowerLevel(Player player) {
		return ((StandInServer) Bukkit.getServer()).getPowerLevel(player.getName());
	}
}
