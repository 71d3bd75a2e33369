package me.TallaVan.CustomScoreboard;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.util.NumberConversions;

/**
 * Runs once per pass over online players; each player gets a fresh scoreboard that replaces
 * whatever board they had before.
 */
public class Health implements Runnable {

	// Main class
	public Main pl;

	public Health(Main pl) {
		this.pl = pl;
	}

	@Override
	public void run() {

		for (Player p : Bukkit.getOnlinePlayers()) {

			Scoreboard health = Bukkit.getScoreboardManager().getNewScoreboard();
			Objective obj = health.registerNewObjective("dummy", "begin");
			obj.setDisplayName("Health");
			obj.setDisplaySlot(DisplaySlot.BELOW_NAME);
			for (Player other : Bukkit.getOnlinePlayers()) {
				// Rounded health of each online player
				int healthValue = NumberConversions.round(other.getHealth());

				// Score entry is keyed by that player's name, so it shows below the name.
				Score HealthNum = obj.getScore(Bukkit.getOfflinePlayer(other.getName()));
				HealthNum.setScore(healthValue);
			}

			// Set the players scoreboard
			p.setScoreboard(health);

		}

	}
}
