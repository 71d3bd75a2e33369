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

	// REGION DATA
	// Main class
	public Main pl;

	// REGION CONSTRUCTOR
	public Health(Main pl) {
		this.pl = pl;
	}

	// REGION RUN
	@Override
	public void run() {

		for (Player p : Bukkit.getOnlinePlayers()) {

			Scoreboard health = Bukkit.getScoreboardManager().getNewScoreboard();
			Objective obj = health.registerNewObjective("dummy", "begin");
			obj.setDisplayName("Health");
			obj.setDisplaySlot(DisplaySlot.BELOW_NAME);
			// Rounded health scale of the player
			int healthValue = NumberConversions.round(p.getHealthScale());

			// Score entry is keyed by the fixed name "Health:" and holds the rounded health scale.
			Score HealthNum = obj.getScore(Bukkit.getOfflinePlayer("Health:"));
			HealthNum.setScore(healthValue);

			// Set the players scoreboard
			p.setScoreboard(health);

		}

	}
}
