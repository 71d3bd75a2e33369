package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.UPlayer;

/**
 * Stand-in for the Minecraft 1.7.9 server (CraftBukkit) with Vault, mcMMO, Factions and BarAPI
 * beside it. It loads one plugin (a jar, or a folder of classes), enables it, and takes console
 * lines through handle(), from standard input or from a test; the README lists them.
 */
public class StandInServer implements Server, PluginManager, ServicesManager, BukkitScheduler, ScoreboardManager {
	private final PrintStream out;
	private final File dataFolder;
	private final JavaPlugin main;
	private final Map<String, Plugin> plugins = new HashMap<String, Plugin>();
	private final Map<Class<?>, RegisteredServiceProvider<?>> services = new HashMap<Class<?>, RegisteredServiceProvider<?>>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final Map<String, String> usages = new HashMap<String, String>();
	private final Map<Listener, Plugin> listeners = new LinkedHashMap<Listener, Plugin>();
	private final List<Task> tasks = new ArrayList<Task>();
	private final List<StandInPlayer> online = new ArrayList<StandInPlayer>();
	private final Map<String, Double> balances = new HashMap<String, Double>();
	private final Map<String, Integer> powerLevels = new HashMap<String, Integer>();
	private final Map<String, Faction> factions = new HashMap<String, Faction>();
	private final Map<String, UPlayer> uplayers = new HashMap<String, UPlayer>();
	private final ConsoleCommandSender console = new ConsoleCommandSender() {
		@Override
		public void sendMessage(String message) {
			print(message);
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}
	};
	private int lastTaskId;
	long tick;

	/** Starts the server in the given folder with the plugin at pluginPath, and enables it. */
	@SuppressWarnings("unchecked")
	public StandInServer(File folder, File pluginPath, PrintStream out) throws Exception {
		this.out = out;
		Bukkit.setServer(this);
		for (String name : Arrays.asList("Vault", "mcMMO", "Factions", "BarAPI")) {
			plugins.put(name, new Plugin() {
			});
		}
		services.put(Economy.class, new RegisteredServiceProvider<Economy>(name -> balances.getOrDefault(name, 0D)));
		services.put(Permission.class, new RegisteredServiceProvider<Permission>(new Permission() {
		}));
		services.put(Chat.class, new RegisteredServiceProvider<Chat>(new Chat() {
		}));

		ClassLoader loader = new URLClassLoader(new URL[] { pluginPath.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		String name = (String) description.get("name");
		dataFolder = new File(folder, "plugins/" + name);
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
			PluginCommand command = new PluginCommand(entry.getKey());
			usages.put(entry.getKey(), (String) entry.getValue().get("usage"));
			commands.put(entry.getKey().toLowerCase(), command);
			for (Object alias : (List<Object>) entry.getValue().get("aliases")) {
				commands.put(alias.toString().toLowerCase(), command);
			}
		}
		main = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		plugins.put(name, main);
		enablePlugin(main);
	}

	/** Called as a plugin object is built: the server builds its plugin once, and no other is taken. */
	public void initialize(JavaPlugin plugin) {
		if (main != null) {
			throw new IllegalStateException("The server has already built its plugin; " + plugin.getClass().getName() + " is not loaded");
		}
	}

	/** Runs one console line. */
	public void handle(String line) throws Exception {
		String[] words = line.trim().split(" +");
		switch (words[0]) {
		case "":
			break;
		case "join":
			join(words[1], Arrays.asList(words).subList(2, words.length));
			break;
		case "as":
			dispatch(player(words[1]), line.trim().split(" +", 3)[2]);
			break;
		case "tick":
			tick(Integer.parseInt(words[1]));
			break;
		case "board":
			print(player(words[1]).board());
			break;
		case "money":
			balances.put(words[1], Double.parseDouble(words[2]));
			break;
		case "mcmmo":
			powerLevels.put(words[1], Integer.parseInt(words[2]));
			break;
		case "faction":
			UPlayer old = getUPlayer(words[1]);
			old.getFaction().getUPlayers().remove(old);
			uplayers.put(words[1], new UPlayer(faction(words[2]), Double.parseDouble(words[3])));
			break;
		case "stop":
			disablePlugin(main);
			break;
		default:
			dispatch(console, line.trim());
		}
	}

	private void join(String name, List<String> permissions) throws Exception {
		StandInPlayer player = new StandInPlayer(this, name, permissions);
		online.add(player);
		PlayerJoinEvent event = new PlayerJoinEvent(player);
		for (Listener listener : new ArrayList<Listener>(listeners.keySet())) {
			for (Method method : listener.getClass().getMethods()) {
				// Only public @EventHandler methods run here, in listener registration order,
				// whereas Bukkit also calls non-public handler methods and orders handlers by
				// priority.
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
	}

	private StandInPlayer player(String name) {
		for (StandInPlayer player : online) {
			if (player.getName().equals(name)) {
				return player;
			}
		}
		throw new IllegalArgumentException(name + " is not online");
	}

	/** Runs a typed command; a false answer from its executor sends the usage. */
	private void dispatch(CommandSender sender, String typed) {
		String[] words = typed.split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		// Unlike Bukkit, no permission from plugin.yml is checked before the executor runs, and a
		// false answer sends the whole usage as one message, whereas Bukkit sends each line of the
		// usage separately and sends nothing when the usage is empty.
		if (command == null) {
			sender.sendMessage("Unknown command.");
		} else if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(usages.get(command.getName()).replace("<command>", words[0]));
		}
	}

	/** Runs ticks at 20 a second of wall time; each runs the tasks due, in the order they were scheduled. */
	private void tick(int count) throws InterruptedException {
		long start = System.currentTimeMillis();
		for (int i = 1; i <= count; i++, tick++) {
			for (Task task : new ArrayList<Task>(tasks)) {
				if (task.next <= tick) {
					task.next += task.period;
					task.runnable.run();
				}
			}
			Thread.sleep(Math.max(0, start + 50L * i - System.currentTimeMillis()));
		}
	}

	void print(String text) {
		out.println(text);
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public int getPowerLevel(String playerName) {
		return powerLevels.getOrDefault(playerName, 0);
	}

	/** The player's faction membership; a player never put in a faction is in Wilderness. */
	public UPlayer getUPlayer(String playerName) {
		return uplayers.computeIfAbsent(playerName, name -> new UPlayer(faction("Wilderness"), 0));
	}

	private Faction faction(String name) {
		return factions.computeIfAbsent(name, Faction::new);
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public ServicesManager getServicesManager() {
		return this;
	}

	@Override
	public Player[] getOnlinePlayers() {
		return online.toArray(new Player[0]);
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.put(listener, plugin);
	}

	@Override
	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	@Override
	public void disablePlugin(Plugin plugin) {
		// This runs on every call, unlike Bukkit, which skips a plugin that is already disabled;
		// here tasks and listeners are removed before onDisable, while Bukkit calls onDisable
		// first.
		cancelTasks(plugin);
		listeners.values().removeIf(owner -> owner == plugin);
		((JavaPlugin) plugin).onDisable();
	}

	/**
	 * onEnable runs on every call, unlike Bukkit, which skips a plugin that is already enabled.
	 */
	@Override
	public void enablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).onEnable();
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return (RegisteredServiceProvider<T>) services.get(service);
	}

	@Override
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(plugin, task, tick + delay, Math.max(period, 1)));
		return ++lastTaskId;
	}

	@Override
	public void cancelTasks(Plugin plugin) {
		tasks.removeIf(task -> task.plugin == plugin);
	}

	@Override
	public Scoreboard getNewScoreboard() {
		return new StandInScoreboard();
	}

	private static class Task {
		final Plugin plugin;
		final Runnable runnable;
		final long period;
		long next;

		Task(Plugin plugin, Runnable runnable, long next, long period) {
			this.plugin = plugin;
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}

	/** java -jar stand-in-server.jar PLUGIN.jar, in the server's folder; console lines on standard input. */
	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		StandInServer server = new StandInServer(new File("."), new File(args[0]), out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				server.handle(line);
			} catch (Exception e) {
				e.printStackTrace(out);
			}
		}
		server.handle("stop");
	}
}
