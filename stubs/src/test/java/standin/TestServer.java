package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.rules.TemporaryFolder;

/**
 * For the parts' tests: a stand-in server in a fresh folder on the plugin in target/classes,
 * taking console lines and giving back what they printed.
 */
public class TestServer extends TemporaryFolder {
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private StandInServer server;

	/** Starts the server, which enables the plugin, and returns what it printed. */
	public String start() throws Exception {
		output.reset();
		server = new StandInServer(getRoot(), new File("classes"), new PrintStream(output, true, "UTF-8"));
		return output.toString("UTF-8");
	}

	public String send(String... lines) throws Exception {
		output.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return output.toString("UTF-8");
	}

	public StandInServer server() {
		return server;
	}

	public Path config() {
		return getRoot().toPath().resolve("plugins/CustomScoreboard/config.yml");
	}

	public String configText() throws Exception {
		return new String(Files.readAllBytes(config()), StandardCharsets.UTF_8);
	}

	/** Replaces text in the config on disk, which starts as the plugin's default. */
	public void edit(String from, String to) throws Exception {
		if (!Files.exists(config())) {
			Files.createDirectories(config().getParent());
			Files.copy(Paths.get("classes/config.yml"), config());
		}
		Files.write(config(), configText().replace(from, to).getBytes(StandardCharsets.UTF_8));
	}
}
