package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.OfflinePlayer;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/** A scoreboard of the stand-in server; toString() is what the player who has it sees. */
public class StandInScoreboard implements Scoreboard {
	private final Map<DisplaySlot, Board> shown = new EnumMap<DisplaySlot, Board>(DisplaySlot.class);
	private final Map<String, Group> teams = new LinkedHashMap<String, Group>();

	@Override
	public Objective registerNewObjective(String name, String criteria) {
		// Unlike Bukkit, there is no check that the name is new or at most 16 characters, and the
		// objective is not kept by the board.
		return new Board(name);
	}

	@Override
	public Team getTeam(String name) {
		return teams.get(name);
	}

	@Override
	public Team registerNewTeam(String name) {
		// Unlike Bukkit, which throws when a team of that name exists, this stub replaces the old
		// team.
		Group team = new Group();
		teams.put(name, team);
		return team;
	}

	/** Each shown objective's slot and title, then its rows highest first; then each team. */
	@Override
	public String toString() {
		List<String> lines = new ArrayList<String>();
		for (Map.Entry<DisplaySlot, Board> slot : shown.entrySet()) {
			lines.add(slot.getKey() + " " + slot.getValue().displayName);
			List<Map.Entry<String, Integer>> rows = new ArrayList<Map.Entry<String, Integer>>(slot.getValue().scores.entrySet());
			rows.sort(Map.Entry.comparingByValue(Collections.reverseOrder()));
			for (Map.Entry<String, Integer> row : rows) {
				lines.add("  " + row.getKey() + " " + row.getValue());
			}
		}
		for (Map.Entry<String, Group> team : teams.entrySet()) {
			lines.add("team " + team.getKey() + " \"" + team.getValue().prefix + "\": " + String.join(", ", team.getValue().players));
		}
		return String.join("\n", lines);
	}

	private class Board implements Objective {
		private String displayName;
		private final Map<String, Integer> scores = new LinkedHashMap<String, Integer>();

		Board(String name) {
			displayName = name;
		}

		@Override
		public void setDisplayName(String displayName) {
			this.displayName = displayName;
		}

		@Override
		public void setDisplaySlot(DisplaySlot slot) {
			shown.put(slot, this);
		}

		@Override
		public Score getScore(final OfflinePlayer player) {
			return score -> scores.put(player.getName(), score);
		}
	}

	private static class Group implements Team {
		private String prefix = "";
		private final List<String> players = new ArrayList<String>();

		@Override
		public void setPrefix(String prefix) {
			// Unlike Bukkit, which throws on a prefix over 16 characters, any length is taken.
			this.prefix = prefix;
		}

		@Override
		public void addPlayer(OfflinePlayer player) {
			players.add(player.getName());
		}
	}
}
