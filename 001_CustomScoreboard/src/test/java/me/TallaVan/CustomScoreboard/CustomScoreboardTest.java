package me.TallaVan.CustomScoreboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

import standin.StandInServer;

/** Part 001's jobs, each through the stand-in server's console lines, on the plugin in target/classes. */
public class CustomScoreboardTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private StandInServer server;

	private String start() throws Exception {
		output.reset();
		server = new StandInServer(folder.getRoot(), new File("classes"), new PrintStream(output, true, "UTF-8"));
		return output.toString("UTF-8");
	}

	private String send(String... lines) throws Exception {
		output.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return output.toString("UTF-8");
	}

	private Path config() {
		return folder.getRoot().toPath().resolve("plugins/CustomScoreboard/config.yml");
	}

	/** Replaces text in the config on disk, which starts as the plugin's default. */
	private void edit(String from, String to) throws Exception {
		if (!Files.exists(config())) {
			Files.createDirectories(config().getParent());
			Files.copy(Paths.get("classes/config.yml"), config());
		}
		String text = new String(Files.readAllBytes(config()), StandardCharsets.UTF_8);
		Files.write(config(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void enableWritesEveryDefault() throws Exception {
		assertEquals("§6[§eCustomScoreboard§6] §aEnabled!\n", start());
		Yaml yaml = new Yaml();
		Object defaults = yaml.load(new String(Files.readAllBytes(Paths.get("classes/config.yml")), StandardCharsets.UTF_8));
		assertEquals(defaults, yaml.load(new String(Files.readAllBytes(config()), StandardCharsets.UTF_8)));
	}

	@Test
	public void sidebarShowsEachRowWhoseFlagIsOn() throws Exception {
		edit("Show-Online-Players: true", "Show-Online-Players: false");
		start();
		String board = send("money Alice 12.5", "mcmmo Alice 7", "faction Alice Red 3", "faction Bob Red 2",
				"join Alice rank.staff", "join Bob", "tick 1", "board Alice");
		assertTrue(board.contains("SIDEBAR §6§lMy Server\n"));
		assertTrue(board.contains("  §aMoney: 13\n"));
		assertTrue(board.contains("  §bmcMMO Level: 7\n"));
		assertTrue(board.contains("  §cStaff Online: 1\n"));
		assertTrue(board.contains("  §dFaction Power: 5\n"));
		assertTrue(board.contains("  §eTPS: "));
		assertFalse(board.contains("§9Online:"));
	}

	@Test
	public void tpsIsMeasured() throws Exception {
		start();
		send("join Alice", "tick 201");
		int tps = tpsRow(send("board Alice"));
		assertTrue(tps >= 15 && tps <= 25);
		// A one-second stall between the measures at ticks 360 and 380 halves the TPS shown at 400.
		send("tick 170");
		Thread.sleep(1000);
		send("tick 30");
		tps = tpsRow(send("board Alice"));
		assertTrue(tps >= 8 && tps <= 12);
	}

	private static int tpsRow(String board) {
		Matcher row = Pattern.compile("§eTPS: (\\d+)").matcher(board);
		assertTrue(row.find());
		return Integer.parseInt(row.group(1));
	}

	@Test
	public void eachPlayerJoinsTheTeamOfTheFirstRankHeld() throws Exception {
		start();
		String board = send("join Alice rank.mod rank.admin", "join Bob", "join Carl rank.donor11", "tick 1", "board Bob");
		assertTrue(board.contains("team ADMIN \"§c[Admin] \": Alice\n"));
		assertTrue(board.contains("team MOD \"§a[Mod] \": \n"));
		assertTrue(board.contains("team DONOR11 \"§6[Donor11] \": Carl\n"));
		assertTrue(board.contains("team DEFAULT \"§7\": Bob\n"));
	}

	@Test
	public void infoBannerThenUsageToAPlayerAndToTheConsole() throws Exception {
		start();
		String toPlayer = send("join Alice", "as Alice cs");
		assertTrue(toPlayer.contains("[Alice] §cAuthor: §7ExampleDev42\n[Alice] §cVersion: §70.0.5\n"));
		assertTrue(toPlayer.endsWith("[Alice] /cs [reload|check]\n"));
		String toConsole = send("customscoreboard");
		assertTrue(toConsole.startsWith("§8-§c=§8-"));
		assertTrue(toConsole.contains("§cAliases: §7cs, sboard, csboard.\n"));
		assertTrue(toConsole.endsWith("/customscoreboard [reload|check]\n"));
	}

	@Test
	public void reloadNeedsItsPermissionAndEditedFlagsApplyAtTheNextPass() throws Exception {
		start();
		send("join Admin customscoreboard.reload", "join Bob", "tick 1");
		assertTrue(send("as Bob cs reload").contains("[Bob] §8[§cCustomScoreboard§8] §c You do not have permmision to reload the config!\n"));
		edit("Show-Money: true", "Show-Money: false");
		assertTrue(send("as Admin cs reload").contains("[Admin] §8[§cCustomScoreboard§8] §7Config reloaded!\n"));
		assertFalse(send("tick 200", "board Admin").contains("§aMoney:"));
	}

	@Test
	public void checkReportsEachPrefixAndDisplayOver16Characters() throws Exception {
		edit("owner-Prefix: '&4[Owner] '", "owner-Prefix: '&4&l[The Owner] &r'");
		edit("money-Display: '&aMoney:'", "money-Display: '&aMoney in the bank:'");
		start();
		String report = send("cs check");
		assertTrue(report.contains("§7Owner: §cNeeds to be fixed!\n§7Co-Owner: §aGood!\n"));
		assertTrue(report.contains("§7Mod: §aGood!\n"));
		assertTrue(report.contains("§7Displays:\n§7mcMMO: §aGood!\n§7Money: §cNeeds to be fixed!\n§7TPS: §aGood!\n"));
		assertTrue(report.contains("§7Faction-Power: §aGood!\n"));
	}

	@Test
	public void joinMessageOnlyWhenSwitchedOn() throws Exception {
		start();
		assertEquals("[Alice] §8[§cCustomScoreboard§8] §7This server uses CustomScoreboard By §cExampleDev42\n", send("join Alice"));
		send("stop");
		edit("Join-Message: true", "Join-Message: false");
		start();
		assertEquals("", send("join Bob"));
	}

	@Test
	public void stopKeepsTheConfigOnDiskAndSaysDisabled() throws Exception {
		start();
		edit("Show-TPS: true", "Show-TPS: false");
		assertEquals("§6[§eCustomScoreboard§6] §aDisabled!\n", send("stop"));
		assertTrue(new String(Files.readAllBytes(config()), StandardCharsets.UTF_8).contains("Show-TPS: false"));
	}
}
