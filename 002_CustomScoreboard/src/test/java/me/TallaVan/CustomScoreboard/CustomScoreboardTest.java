/*
 * Starts the CustomScoreboard plugin through the TestServer rule and checks its console and player
 * output. The tests cover copying the default config only when none exists, sidebar rows and rank
 * teams, the measured TPS, hidden players, boss-bar messages rotating per world, the info banner,
 * reload through a disable and enable, the bc broadcast with its limits, the join message, bars
 * removed on disable, and the static instance. JUnit builds a new test object for each test, so
 * each test has its own server. Tests edit config.yml before start, or between a stop and the next
 * start, and read boss bars through the bars helper.
 */
package me.TallaVan.CustomScoreboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;

import standin.TestServer;

/** Part 002's jobs, each through the stand-in server's console lines, on the plugin in target/classes. */
public class CustomScoreboardTest {
	/**
	 * The chat prefix the plugin puts before its replies to the cs command, shared by the expected
	 * strings below.
	 */
	private static final String PREFIX = "§8[§cCustomScoreboard§8] ";

	@Rule
	public TestServer server = new TestServer();

	/**
	 * Keeps only the lines that show a boss bar or its removal, in order, so a test can compare
	 * the bar sequence while ignoring every other line.
	 */
	private static List<String> bars(String output) {
		List<String> bars = new ArrayList<String>();
		for (String line : output.split("\n")) {
			if (line.contains("(boss bar")) {
				bars.add(line);
			}
		}
		return bars;
	}

	@Test
	public void enableWritesTheDefaultConfigOnlyWhenAbsent() throws Exception {
		assertEquals("§6[§eCustomScoreboard§6] §aEnabled!\n", server.start());
		// The written file must match the bundled file's text exactly, not only its values.
		assertEquals(new String(Files.readAllBytes(Paths.get("classes/config.yml")), "UTF-8"), server.configText());
		server.send("stop");
		server.edit("tba: 30", "tba: 45");
		server.start();
		// A start that rewrote the defaults would bring 30 back, so keeping 45 shows an existing
		// config.yml is left alone.
		assertTrue(server.configText().contains("tba: 45"));
	}

	@Test
	public void sidebarShowsFactionPowerOnlyInANamedFaction() throws Exception {
		server.start();
		server.send("money Alice 12.5", "mcmmo Alice 7", "faction Alice Red 4", "join Alice", "join Bob", "tick 1");
		String alice = server.send("board Alice");
		assertTrue(alice.contains("SIDEBAR §6§lMy Server\n"));
		assertTrue(alice.contains("  §aMoney: 13\n"));
		// Alice and Bob have both joined, so two players are online.
		assertTrue(alice.contains("  §9Online: 2\n"));
		assertTrue(alice.contains("  §bmcMMO Level: 7\n"));
		assertTrue(alice.contains("  §dFaction Power: 4\n"));
		assertTrue(alice.contains("  §eTPS: "));
		String bob = server.send("board Bob");
		// Bob has no balance set, so he reads 0, and having never been put in a faction he sits in
		// Wilderness, where no power row is shown.
		assertTrue(bob.contains("  §aMoney: 0\n"));
		assertFalse(bob.contains("§dFaction Power:"));
	}

	@Test
	public void tpsIsMeasured() throws Exception {
		server.start();
		// A one-second stall between the measures at ticks 160 and 180 halves the TPS shown at 200.
		server.send("join Alice", "tick 171");
		Thread.sleep(1000);
		// The ticks reach 171 before the sleep and 201 after it, so the stall falls between the
		// measures named above; (?s) lets the pattern span the lines around the TPS row.
		assertTrue(server.send("tick 30", "board Alice").matches("(?s).*  §eTPS: (8|9|10|11|12)\n.*"));
	}

	@Test
	public void eachPlayerJoinsTheTeamOfTheFirstRankHeld() throws Exception {
		server.start();
		String board = server.send("join Alice rank.dev rank.coowner", "join Bob", "tick 1", "board Alice");
		// Alice lists rank.dev before rank.coowner yet lands in COOWNER, so the plugin's order of
		// ranks decides, not the order of her nodes.
		assertTrue(board.contains("team COOWNER \"§4[Co-Owner] \": Alice\n"));
		assertTrue(board.contains("team DEV \"§5[Dev] \": \n"));
		assertTrue(board.contains("team DEFAULT \"§7\": Bob\n"));
	}

	@Test
	public void hiddenPlayersGetAnEmptySidebar() throws Exception {
		server.edit("Hidden: []", "Hidden: [Bob]");
		server.start();
		server.send("join Alice", "join Bob", "tick 1");
		// This is what the board prints for a sidebar objective with no title set, no rows and no
		// teams, so Bob gets an empty board while Alice gets full rows.
		assertEquals("SIDEBAR begin\n", server.send("board Bob"));
		assertTrue(server.send("board Alice").contains("  §aMoney: 0\n"));
	}

	@Test
	public void bossBarsTakeTheMessagesInTurnInTheirWorlds() throws Exception {
		server.edit("tba: 30", "tba: 1");
		// The two messages are added after the existing entries, one for world and one for nether,
		// with a duration of 3.
		server.edit("messages:\n", "messages:\n  4: {message: '&dFour', worlds: [world], duration: 3}\n"
				+ "  5: {message: Five, worlds: [nether], duration: 3}\n");
		server.start();
		String welcome = "[Alice] (boss bar, 10s) §aWelcome to the server!";
		assertEquals(Arrays.asList(welcome, "[Alice] (boss bar, 10s) §eVote for us every day!", "[Alice] (boss bar, 10s) §bHave fun!",
				"[Alice] (boss bar, 3s) §dFour", welcome), bars(server.send("join Alice", "tick 101")));
		server.send("stop");
		server.edit("BossBar-Enabled: true", "BossBar-Enabled: false");
		server.start();
		// With boss bars switched off, no bar appears in 41 ticks.
		assertEquals(Collections.emptyList(), bars(server.send("join Alice", "tick 41")));
	}

	@Test
	public void infoBannerToTheConsole() throws Exception {
		server.start();
		String banner = server.send("cs");
		assertTrue(banner.startsWith("§8-§c=§8-"));
		assertTrue(banner.contains("§cAuthor: §7SampleDev\n§cVersion: §70.1.0\n"));
	}

	@Test
	public void reloadNeedsAdminAndRestartsWithTheEditedConfig() throws Exception {
		server.start();
		server.send("join Admin csboard.admin", "join Bob", "tick 1");
		// Bob holds no node, while Admin joined holding csboard.admin.
		assertEquals("[Bob] " + PREFIX + "§cYou don't have permissions to perform this command!\n", server.send("as Bob cs reload"));
		server.edit("tba: 30", "tba: 1");
		// 'r' works as the short form of reload.
		String reload = server.send("as Admin cs r");
		// Reload disables and then enables the plugin, so both banners appear and the edited tba
		// is read again.
		assertTrue(reload.contains("[Admin] " + PREFIX + "§7CustomScoreboard Has Been Reloaded\n§6[§eCustomScoreboard§6] §aDisabled!\n"));
		assertTrue(reload.contains("§6[§eCustomScoreboard§6] §aEnabled!\n"));
		// Four bars within 21 ticks show that the rotation now runs at the edited tba.
		assertEquals(4, bars(server.send("tick 21")).size());
	}

	@Test
	public void broadcastReachesEveryPlayerWithASound() throws Exception {
		server.start();
		server.send("join Alice", "join Admin csboard.admin");
		// A broadcast shows the bar to every online player first, then plays the sound to each,
		// then confirms to the sender alone; &a becomes §a, and the space before the closing quote
		// is part of the expected text.
		assertEquals("[Alice] (boss bar, 10s) Hello §aworld \n[Admin] (boss bar, 10s) Hello §aworld \n"
				+ "[Alice] (sound ORB_PICKUP)\n[Admin] (sound ORB_PICKUP)\n"
				+ "[Admin] " + PREFIX + "§c' Hello §aworld §c' §7was broadcasted!\n", server.send("as Admin cs bc 10 Hello &aworld"));
		String usage = "[Admin] " + PREFIX + "§cUsage: /csboard bc <time> <message>\n";
		// A time that is not a number and a missing time both give the time error followed by the
		// usage.
		assertEquals("[Admin] " + PREFIX + "§cPlease use a valid time (in seconds!)\n" + usage, server.send("as Admin cs bc ten Hello"));
		assertEquals("[Admin] " + PREFIX + "§cPlease use a valid time (in seconds!)\n" + usage, server.send("as Admin cs bc"));
		// 65 characters are refused and 64 accepted, so 64 is the largest message allowed;
		// broadcast works as the long form of bc.
		assertEquals("[Admin] " + PREFIX + "§cYour message contains more than 64 characters\n" + usage,
				server.send("as Admin cs broadcast 10 " + String.join("", Collections.nCopies(65, "x"))));
		assertTrue(server.send("as Admin cs bc 10 " + String.join("", Collections.nCopies(64, "x"))).endsWith("§7was broadcasted!\n"));
		// Alice joined without csboard.admin.
		assertEquals("[Alice] " + PREFIX + "§cYou don't have permissions to perform this command!\n", server.send("as Alice cs bc 10 Hello"));
	}

	@Test
	public void joinMessage() throws Exception {
		server.start();
		assertEquals("[Alice] §7This server uses §cCustomScoreboard §7By §cSampleDev\n", server.send("join Alice"));
	}

	@Test
	public void disableRemovesTheBossBarsShown() throws Exception {
		server.start();
		server.send("join Alice", "cs bc 30 Hello", "join Bob");
		// No tick has run, so only Alice, who got the 30-second broadcast bar, still has one to
		// remove; Bob joined after the broadcast and has none.
		assertEquals("§6[§eCustomScoreboard§6] §aDisabled!\n[Alice] (boss bar removed)\n", server.send("stop"));
	}

	@Test
	public void getInstanceIsTheRunningPlugin() throws Exception {
		server.start();
		// assertSame requires the very plugin object the server built, not an equal copy.
		assertSame(server.server().getPlugin("CustomScoreboard"), Main.getInstance());
	}
}
