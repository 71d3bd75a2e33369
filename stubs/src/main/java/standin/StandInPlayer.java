package standin;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;

/** A player of the stand-in server, in world "world", holding exactly the permission nodes it joined with. */
public class StandInPlayer implements Player {
	private final StandInServer server;
	private final String name;
	private final List<String> permissions;
	private Scoreboard scoreboard;
	private long barUntil;

	StandInPlayer(StandInServer server, String name, List<String> permissions) {
		this.server = server;
		this.name = name;
		this.permissions = permissions;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		server.print("[" + name + "] " + message);
	}

	@Override
	public boolean hasPermission(String node) {
		return permissions.contains(node);
	}

	@Override
	public World getWorld() {
		// Every player is in a world named world, unlike Bukkit, which gives the world the player
		// stands in.
		return () -> "world";
	}

	@Override
	public Location getLocation() {
		return new Location();
	}

	@Override
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		sendMessage("(sound " + sound + ")");
	}

	@Override
	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	@Override
	public double getHealth() {
		// Always 20 here, unlike Bukkit, where health changes.
		return 20;
	}

	/** Shows a boss bar for the given seconds of server ticks. */
	public void showBar(String message, int seconds) {
		barUntil = server.tick + seconds * 20L;
		sendMessage("(boss bar, " + seconds + "s) " + message);
	}

	public boolean hasBar() {
		return barUntil > server.tick;
	}

	public void removeBar() {
		barUntil = 0;
		sendMessage("(boss bar removed)");
	}

	String board() {
		return scoreboard == null ? "no scoreboard" : scoreboard.toString();
	}
}
