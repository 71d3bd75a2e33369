/*
 * Every 200 ticks, gives each online player named in the config's Hidden list a new scoreboard
 * holding one empty sidebar objective, replacing their current board.
 */
package me.TallaVan.CustomScoreboard;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class HiddenSb implements Runnable {

	// Main class
	public Main pl;

	public HiddenSb(Main pl) {
		this.pl = pl;
		Bukkit.getScheduler().scheduleSyncRepeatingTask(pl, this, 0L, 200L);
	}

	@Override
	public void run() {
		Scoreboard hidden = Bukkit.getScoreboardManager().getNewScoreboard();
		Objective obj = hidden.registerNewObjective("begin", "dummy");
		obj.setDisplaySlot(DisplaySlot.SIDEBAR);
		for (Player p : Bukkit.getOnlinePlayers()) {
			// Config is reread for each player, so Hidden edits apply on the next run.
			if (pl.getConfig().getStringList("Hidden").contains(p.getName())) {
				p.setScoreboard(hidden);
			}
		}
	}
}
