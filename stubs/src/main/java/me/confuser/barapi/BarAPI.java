package me.confuser.barapi;

import org.bukkit.entity.Player;

import standin.StandInPlayer;

/** Stand-in for BarAPI: a player's boss bar, shown as a line of the stand-in server's output. */
public class BarAPI {
	public static void setMessage(Player player, String message, int seconds) {
		((StandInPlayer) player).showBar(message, seconds);
	}

	public static boolean hasBar(Player player) {
		return ((StandInPlayer) player).hasBar();
	}

	public static void removeBar(Player player) {
		((StandInPlayer) player).removeBar();
	}
}
