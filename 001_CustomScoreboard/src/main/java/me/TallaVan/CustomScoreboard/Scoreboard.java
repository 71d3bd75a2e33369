/*
 * Every 10 seconds, builds a new sidebar scoreboard for each online player and installs it. The
 * sidebar shows configurable lines for money, online players, TPS, mcMMO power level, online staff
 * and faction power, and each line's score is set only when its config flag is on. The same
 * scoreboard also sorts every online player into one rank team, and the team prefixes come from
 * strings held by the plugin instance. TPS comes from TicksTask's static reading, so that task
 * must be running for the value to change from its initial 20.
 */
package me.TallaVan.CustomScoreboard;

import com.gmail.nossr50.api.ExperienceAPI;
import com.massivecraft.factions.entity.UPlayer;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Team;
import org.bukkit.util.NumberConversions;

public class Scoreboard implements Runnable {

	/**
	 * Plugin instance that supplies the config, the economy, the sidebar title and every line
	 * label and rank prefix string read in run.
	 */
	public Main pl;

	public Scoreboard(Main p) {
		pl = p;
		// Registering in the constructor starts the task right away, with no initial delay and a
		// period of 200 ticks, which is 10 seconds at 20 ticks per second.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(pl, this, 0L, 200L);
	}

	@SuppressWarnings("deprecation")
	public void run() {
		for (Player p : Bukkit.getOnlinePlayers()) {

			UPlayer uplayer = UPlayer.get(p);
			// A new scoreboard is built for every player on every run, so no teams or scores carry
			// over from the previous run.
			org.bukkit.scoreboard.Scoreboard scoreboard = Bukkit
					.getScoreboardManager().getNewScoreboard();
			Objective objective = scoreboard.registerNewObjective("begin",
					"dummy");
			objective.setDisplayName(pl.title);
			objective.setDisplaySlot(DisplaySlot.SIDEBAR);

			// Counts the online players with rank.staff. The list is rebuilt inside the outer
			// loop, so it is recomputed once for each viewer.
			ArrayList<String> staff = new ArrayList<String>();
			for (Player player : pl.getServer().getOnlinePlayers()) {
				if (player.hasPermission("rank.staff")) {
					staff.add(player.getName());
				}
			}

			int onlineCount = Bukkit.getOnlinePlayers().length;
			// Without an economy hook the money line shows 0. Otherwise the balance is rounded to
			// the nearest whole number, so 1234.6 becomes 1235.
			int money = pl.economy == null ? 0 : NumberConversions.round(pl.economy.getBalance(p
					.getName()));
			// Rounds the last TPS reading, so 19.6 becomes 20 and 19.4 becomes 19.
			int ticks = NumberConversions.round(TicksTask.getLastTicks());
			int powerLevel = ExperienceAPI.getPowerLevel(p);
			int staffCount = staff.size();
			int factionPower = uplayer.getFaction().getPowerRounded();

			// Five entries made of one to five spaces; each name differs by its count of spaces,
			// so they stay separate entries on the objective.
			objective.getScore(Bukkit.getOfflinePlayer(" "));
			objective.getScore(Bukkit.getOfflinePlayer("  "));
			objective.getScore(Bukkit.getOfflinePlayer("   "));
			objective.getScore(Bukkit.getOfflinePlayer("    "));
			objective.getScore(Bukkit.getOfflinePlayer("     "));

			Score moneyTxt = objective.getScore(Bukkit.getOfflinePlayer(pl.money));
			Score onlineTxt = objective.getScore(Bukkit.getOfflinePlayer(pl.online));
			Score tps = objective.getScore(Bukkit.getOfflinePlayer(pl.tps));
			Score level = objective.getScore(Bukkit.getOfflinePlayer(pl.mcmmo));
			Score onlineStaff = objective
					.getScore(Bukkit.getOfflinePlayer(pl.onlineStaff));
			Score facPower = objective
					.getScore(Bukkit.getOfflinePlayer(pl.facPower));
			// When a flag is off, the line's Score object is still fetched but its score is never
			// set.
			if (pl.getConfig().getBoolean("Show-Faction-Power")) {
				facPower.setScore(factionPower);
			}
			if (pl.getConfig().getBoolean("Show-Online-Staff")) {
				onlineStaff.setScore(staffCount);
			}
			if (pl.getConfig().getBoolean("Show-Money")) {
				moneyTxt.setScore(money);
			}
			if (pl.getConfig().getBoolean("Show-Online-Players")) {
				onlineTxt.setScore(onlineCount);
			}
			if (pl.getConfig().getBoolean("Show-TPS")) {
				tps.setScore(ticks);
			}
			if (pl.getConfig().getBoolean("Show-McMMO-Level")) {
				level.setScore(powerLevel);
			}

			// The scoreboard was just created, so each lookup finds no team and the team is
			// registered under that name.
			Team defaultRank = scoreboard.getTeam("DEFAULT") == null ? scoreboard
					.registerNewTeam("DEFAULT") : scoreboard
					.getTeam("DEFAULT");
			Team builder = scoreboard.getTeam("BUILDER") == null ? scoreboard
					.registerNewTeam("BUILDER") : scoreboard
					.getTeam("BUILDER");
			Team helper = scoreboard.getTeam("HELPER") == null ? scoreboard
					.registerNewTeam("HELPER") : scoreboard
					.getTeam("HELPER");
			Team mod = scoreboard.getTeam("MOD") == null ? scoreboard
					.registerNewTeam("MOD") : scoreboard.getTeam("MOD");
			Team hmod = scoreboard.getTeam("HMOD") == null ? scoreboard
					.registerNewTeam("HMOD") : scoreboard
					.getTeam("HMOD");
			Team admin = scoreboard.getTeam("ADMIN") == null ? scoreboard
					.registerNewTeam("ADMIN") : scoreboard
					.getTeam("ADMIN");
			Team hadmin = scoreboard.getTeam("HADMIN") == null ? scoreboard
					.registerNewTeam("HADMIN") : scoreboard
					.getTeam("HADMIN");
			Team coowner = scoreboard.getTeam("COOWNER") == null ? scoreboard
					.registerNewTeam("COOWNER") : scoreboard
					.getTeam("COOWNER");
			Team owner = scoreboard.getTeam("OWNER") == null ? scoreboard
					.registerNewTeam("OWNER") : scoreboard
					.getTeam("OWNER");
			Team dev = scoreboard.getTeam("DEV") == null ? scoreboard
					.registerNewTeam("DEV") : scoreboard.getTeam("DEV");
			Team donor1 = scoreboard.getTeam("DONOR1") == null ? scoreboard
					.registerNewTeam("DONOR1") : scoreboard
					.getTeam("DONOR1");
			Team donor2 = scoreboard.getTeam("DONOR2") == null ? scoreboard
					.registerNewTeam("DONOR2") : scoreboard
					.getTeam("DONOR2");
			Team donor3 = scoreboard.getTeam("DONOR3") == null ? scoreboard
					.registerNewTeam("DONOR3") : scoreboard
					.getTeam("DONOR3");
			Team donor4 = scoreboard.getTeam("DONOR4") == null ? scoreboard
					.registerNewTeam("DONOR4") : scoreboard
					.getTeam("DONOR4");
			Team donor5 = scoreboard.getTeam("DONOR5") == null ? scoreboard
					.registerNewTeam("DONOR5") : scoreboard
					.getTeam("DONOR5");
			Team donor6 = scoreboard.getTeam("DONOR6") == null ? scoreboard
					.registerNewTeam("DONOR6") : scoreboard
					.getTeam("DONOR6");
			Team donor7 = scoreboard.getTeam("DONOR7") == null ? scoreboard
					.registerNewTeam("DONOR7") : scoreboard
					.getTeam("DONOR7");
			Team donor8 = scoreboard.getTeam("DONOR8") == null ? scoreboard
					.registerNewTeam("DONOR8") : scoreboard
					.getTeam("DONOR8");
			Team donor9 = scoreboard.getTeam("DONOR9") == null ? scoreboard
					.registerNewTeam("DONOR9") : scoreboard
					.getTeam("DONOR9");
			Team donor10 = scoreboard.getTeam("DONOR10") == null ? scoreboard
					.registerNewTeam("DONOR10") : scoreboard
					.getTeam("DONOR10");
			Team donor11 = scoreboard.getTeam("DONOR11") == null ? scoreboard
					.registerNewTeam("DONOR11") : scoreboard
					.getTeam("DONOR11");

			// The prefix strings are read from the plugin on every run, so a change to those
			// fields shows at the next refresh.
			defaultRank.setPrefix(pl.defaultRank);
			builder.setPrefix(pl.builder);
			helper.setPrefix(pl.helper);
			mod.setPrefix(pl.mod);
			hmod.setPrefix(pl.hMod);
			admin.setPrefix(pl.admin);
			hadmin.setPrefix(pl.hAdmin);
			dev.setPrefix(pl.dev);			
			owner.setPrefix(pl.owner);
			coowner.setPrefix(pl.coowner);			
			donor1.setPrefix(pl.donor1);
			donor2.setPrefix(pl.donor2);
			donor3.setPrefix(pl.donor3);
			donor4.setPrefix(pl.donor4);
			donor5.setPrefix(pl.donor5);
			donor6.setPrefix(pl.donor6);
			donor7.setPrefix(pl.donor7);
			donor8.setPrefix(pl.donor8);
			donor9.setPrefix(pl.donor9);
			donor10.setPrefix(pl.donor10);
			donor11.setPrefix(pl.donor11);
			
			// The checks run from the highest rank down and the first match wins, so each player
			// joins exactly one team. For example, a player with both rank.admin and rank.donor3
			// goes to ADMIN, and a player with neither of the listed permissions goes to DEFAULT.
			// Dev is checked after builder, so a player with both goes to BUILDER.
			for (Player player : Bukkit.getOnlinePlayers()) {
				if (player.hasPermission("rank.owner")) {
					owner.addPlayer(player);
				} else if (player.hasPermission("rank.coowner")) {
					coowner.addPlayer(player);
				} else if (player.hasPermission("rank.hadmin")) {
					hadmin.addPlayer(player);
				} else if (player.hasPermission("rank.admin")) {
					admin.addPlayer(player);
				} else if (player.hasPermission("rank.hmod")) {
					hmod.addPlayer(player);
				} else if (player.hasPermission("rank.mod")) {
					mod.addPlayer(player);
				} else if (player.hasPermission("rank.helper")) {
					helper.addPlayer(player);
				} else if (player.hasPermission("rank.builder")) {
					builder.addPlayer(player);
				} else if (player.hasPermission("rank.dev")) {
					dev.addPlayer(player);
				} else if (player.hasPermission("rank.donor1")) {
					donor1.addPlayer(player);
				} else if (player.hasPermission("rank.donor2")) {
					donor2.addPlayer(player);
				} else if (player.hasPermission("rank.donor3")) {
					donor3.addPlayer(player);
				} else if (player.hasPermission("rank.donor4")) {
					donor4.addPlayer(player);
				} else if (player.hasPermission("rank.donor5")) {
					donor5.addPlayer(player);
				} else if (player.hasPermission("rank.donor6")) {
					donor6.addPlayer(player);
				} else if (player.hasPermission("rank.donor7")) {
					donor7.addPlayer(player);
				} else if (player.hasPermission("rank.donor8")) {
					donor8.addPlayer(player);
				} else if (player.hasPermission("rank.donor9")) {
					donor9.addPlayer(player);
				} else if (player.hasPermission("rank.donor10")) {
					donor10.addPlayer(player);
				} else if (player.hasPermission("rank.donor11")) {
					donor11.addPlayer(player);
				} else {
					defaultRank.addPlayer(player);
				}
			}
			// Replaces whatever scoreboard the player had with the one built above, showing that
			// viewer's own money and level alongside team prefixes for all online players.
			p.setScoreboard(scoreboard);

		}
	}
}
