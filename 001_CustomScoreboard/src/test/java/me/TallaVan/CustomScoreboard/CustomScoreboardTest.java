/*
 * Starts the CustomScoreboard plugin through the TestServer rule and checks the exact colour-coded
 * text it prints: the enable and disable banners, the config it writes, the sidebar rows and rank
 * teams, the measured TPS, the cs banner and its reload and check subcommands, and the join
 * message. JUnit builds a new test object for each test method, so each test gets its own
 * TestServer. A test may call edit before start, or between a stop and the next start, to change
 * config.yml. After starting, it sends console lines such as join, money, tick and board. Tests
 * send at least one tick before reading a board, so the plugin's scheduled pass has drawn it. Any
 * change to a message or colour code in the plugin must be matched in these strings.
 */
package me.TallaVan.CustomScoreboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.yaml.snakeyaml.Yaml;

import standin.TestServer;

/** Part 001's jobs, each through the stand-in server's console lines, on the plugin in target/classes. */
public class CustomScoreboardTest {
	@Rule
	public TestServer server = new TestServer();

	@Test
	public void enableWritesEveryDefault() throws Exception {
		assertEquals("§6[§eCustomScoreboard§6] §aEnabled!\n", server.start());
		Yaml yaml = new Yaml();
		// The parsed YAML is compared rather than the text, so the written file may differ in
		// layout or key order from the bundled classes/config.yml as long as it holds the same
		// values.
		Object defaults = yaml.load(new String(Files.readAllBytes(Paths.get("classes/config.yml")), StandardCharsets.UTF_8));
		assertEquals(defaults, yaml.load(server.configText()));
	}

	@Test
	public void sidebarShowsEachRowWhoseFlagIsOn() throws Exception {
		// With the online row switched off, the last assertion checks that it is gone while every
		// other row stays.
		server.edit("Show-Online-Players: true", "Show-Online-Players: false");
		server.start();
		String board = server.send("money Alice 12.5", "mcmmo Alice 7", "faction Alice Red 3", "faction Bob Red 2",
				"join Alice rank.staff", "join Bob", "tick 1", "board Alice");
		assertTrue(board.contains("SIDEBAR §6§lMy Server\n"));
		// A balance of 12.5 is shown as 13, so the money row rounds up here rather than truncating
		// to 12.
		assertTrue(board.contains("  §aMoney: 13\n"));
		assertTrue(board.contains("  §bmcMMO Level: 7\n"));
		// Only Alice holds rank.staff, so one staff member is online although two players joined.
		assertTrue(board.contains("  §cStaff Online: 1\n"));
		// Faction power is summed over the faction's members: Alice's 3 plus Bob's 2 in Red gives
		// 5.
		assertTrue(board.contains("  §dFaction Power: 5\n"));
		assertTrue(board.contains("  §eTPS: "));
		assertFalse(board.contains("§9Online:"));
	}

	@Test
	public void tpsIsMeasured() throws Exception {
		server.start();
		server.send("join Alice", "tick 201");
		int tps = tpsRow(server.send("board Alice"));
		// After 201 ticks paced at 20 a second, the TPS shown should be near 20, and the range 15
		// to 25 leaves room for timer jitter.
		assertTrue(tps >= 15 && tps <= 25);
		// A one-second stall between the measures at ticks 360 and 380 halves the TPS shown at 400.
		server.send("tick 170");
		Thread.sleep(1000);
		server.send("tick 30");
		tps = tpsRow(server.send("board Alice"));
		// The ticks reach 371 before the sleep and 401 after it, so the stall lands between the
		// two measures named above.
		assertTrue(tps >= 8 && tps <= 12);
	}

	private static int tpsRow(String board) {
		// Fails the test when no TPS row is found, and otherwise returns the first number after
		// the label.
		Matcher row = Pattern.compile("§eTPS: (\\d+)").matcher(board);
		assertTrue(row.find());
		return Integer.parseInt(row.group(1));
	}

	@Test
	public void eachPlayerJoinsTheTeamOfTheFirstRankHeld() throws Exception {
		server.start();
		String board = server.send("join Alice rank.mod rank.admin", "join Bob", "join Carl rank.donor11", "tick 1", "board Bob");
		// Alice lists rank.mod before rank.admin yet lands in ADMIN, so the first rank held
		// follows the plugin's order of ranks, not the order of her nodes, and MOD is listed with
		// no member.
		assertTrue(board.contains("team ADMIN \"§c[Admin] \": Alice\n"));
		assertTrue(board.contains("team MOD \"§a[Mod] \": \n"));
		assertTrue(board.contains("team DONOR11 \"§6[Donor11] \": Carl\n"));
		// Bob joined with no node, so he falls to DEFAULT with its grey prefix.
		assertTrue(board.contains("team DEFAULT \"§7\": Bob\n"));
	}

	@Test
	public void infoBannerThenUsageToAPlayerAndToTheConsole() throws Exception {
		server.start();
		String toPlayer = server.send("join Alice", "as Alice cs");
		assertTrue(toPlayer.contains("[Alice] §cAuthor: §7ExampleDev42\n[Alice] §cVersion: §70.0.5\n"));
		assertTrue(toPlayer.endsWith("[Alice] /cs [reload|check]\n"));
		String toConsole = server.send("customscoreboard");
		assertTrue(toConsole.startsWith("§8-§c=§8-"));
		assertTrue(toConsole.contains("§cAliases: §7cs, sboard, csboard.\n"));
		assertTrue(toConsole.endsWith("/customscoreboard [reload|check]\n"));
	}

	@Test
	public void reloadNeedsItsPermissionAndEditedFlagsApplyAtTheNextPass() throws Exception {
		server.start();
		server.send("join Admin customscoreboard.reload", "join Bob", "tick 1");
		// Bob holds no node, so he is refused, while Admin joined holding customscoreboard.reload.
		assertTrue(server.send("as Bob cs reload").contains("[Bob] §8[§cCustomScoreboard§8] §c You do not have permmision to reload the config!\n"));
		server.edit("Show-Money: true", "Show-Money: false");
		assertTrue(server.send("as Admin cs reload").contains("[Admin] §8[§cCustomScoreboard§8] §7Config reloaded!\n"));
		// The 200 ticks give the next pass time to redraw after the reload, and by then the money
		// row must be gone.
		assertFalse(server.send("tick 200", "board Admin").contains("§aMoney:"));
	}

	@Test
	public void checkReportsEachPrefixAndDisplayOver16Characters() throws Exception {
		// With its colour codes, the new owner prefix is 18 characters, over the limit of 16,
		// while the default '&4[Owner] ' is 10.
		server.edit("owner-Prefix: '&4[Owner] '", "owner-Prefix: '&4&l[The Owner] &r'");
		// '&aMoney in the bank:' is 20 characters against 8 for '&aMoney:', so only Money is
		// reported under Displays.
		server.edit("money-Display: '&aMoney:'", "money-Display: '&aMoney in the bank:'");
		server.start();
		String report = server.send("cs check");
		assertTrue(report.contains("§7Owner: §cNeeds to be fixed!\n§7Co-Owner: §aGood!\n"));
		assertTrue(report.contains("§7Mod: §aGood!\n"));
		assertTrue(report.contains("§7Displays:\n§7mcMMO: §aGood!\n§7Money: §cNeeds to be fixed!\n§7TPS: §aGood!\n"));
		assertTrue(report.contains("§7Faction-Power: §aGood!\n"));
	}

	@Test
	public void joinMessageOnlyWhenSwitchedOn() throws Exception {
		server.start();
		assertEquals("[Alice] §8[§cCustomScoreboard§8] §7This server uses CustomScoreboard By §cExampleDev42\n", server.send("join Alice"));
		server.send("stop");
		// The setting is read again at the next start, so with it off a join prints nothing at
		// all.
		server.edit("Join-Message: true", "Join-Message: false");
		server.start();
		assertEquals("", server.send("join Bob"));
	}

	@Test
	public void stopKeepsTheConfigOnDiskAndSaysDisabled() throws Exception {
		server.start();
		// The file is edited while the plugin runs, and the check after stop shows that disabling
		// does not write the plugin's own values back over it.
		server.edit("Show-TPS: true", "Show-TPS: false");
		assertEquals("§6[§eCustomScoreboard§6] §aDisabled!\n", server.send("stop"));
		assertTrue(server.configText().contains("Show-TPS: false"));
	}
}
