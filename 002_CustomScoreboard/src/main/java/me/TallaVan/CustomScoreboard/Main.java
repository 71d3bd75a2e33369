/*
 * Plugin entry point. onEnable merges the default config, converts the "tba" setting into a tick
 * interval and counts the keys under "messages". It then registers the join listener, starts the
 * rotating boss-bar broadcaster, hooks Vault services, installs the command executor, constructs
 * Scoreboard and HiddenSb, and schedules TicksTask. The broadcaster walks the message keys through
 * nextID, using the shared counters number, end and ID, which onDisable resets. getInstance
 * exposes the instance set in onEnable.
 */
package me.TallaVan.CustomScoreboard;

import java.util.List;

import me.confuser.barapi.BarAPI;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	/**
	 * Assigned in onEnable, so it is null until the plugin is first enabled.
	 */
	private static Main instance = null;
	
	public Economy economy = null;
	public Chat chat = null;
	public Permission perms = null;
	public Server serv = null;
	
	public Main pl;
	
	/**
	 * interval is in ticks, ID is the message key last chosen, number is the next key to try, and
	 * end is the exclusive upper bound of the scan.
	 */
	public int interval = 0;
	public int ID = 0;
	public int number = 0;
	public int end = 0;
	
	/**
	 * Field initializers run once, when the object is constructed. The regex turns &x into §x only
	 * for x in a-f, k, l, o and 0-9, so "&cHub" becomes "§cHub" while "&r" stays as written.
	 */
	public String title = getConfig().getString("scoreboard-Title").replaceAll("(&([a-fokl0-9]))", "§$2");
	
	public String owner = getConfig().getString("owner-Prefix").replaceAll("(&([a-fokl0-9]))", "§$2");
	public String coowner = getConfig().getString("coowner-Prefix").replaceAll("(&([a-fokl0-9]))", "§$2");
	public String dev = getConfig().getString("developer-Prefix").replaceAll("(&([a-fokl0-9]))", "§$2");
	public String hAdmin = getConfig().getString("head-Admin-Prefix").replaceAll("(&([a-fokl0-9]))", "§$2");
	public String admin = getConfig().getString("admin-Prefix").replaceAll("(&([a-fokl0-9]))", "§$2");
	public String hMod = getConfig().getString("head-Mod-Prefix").replaceAll("(&([a-fokl0-9]))", "§$2");
	public String mod = getConfig().getString("mod-Prefix").replaceAll("(&([a-fokl0-9]))", "§$2");
	public String helper = getConfig().getString("helper-Prefix").replaceAll("(&([a-fokl0-9]))", "§$2");
	public String builder = getConfig().getString("builder-Prefix").replaceAll("(&([a-fokl0-9]))", "§$2");
	public String defaultRank = getConfig().getString("default-Rank-Prefix").replaceAll("(&([a-fokl0-9]))", "§$2");
	public String donor1 = getConfig().getString("donor-Prefix1").replaceAll("(&([a-fokl0-9]))", "§$2");
	public String donor2 = getConfig().getString("donor-Prefix2").replaceAll("(&([a-fokl0-9]))", "§$2");
	public String donor3 = getConfig().getString("donor-Prefix3").replaceAll("(&([a-fokl0-9]))", "§$2");
	public String donor4 = getConfig().getString("donor-Prefix4").replaceAll("(&([a-fokl0-9]))", "§$2");
	public String donor5 = getConfig().getString("donor-Prefix5").replaceAll("(&([a-fokl0-9]))", "§$2");
	public String donor6 = getConfig().getString("donor-Prefix6").replaceAll("(&([a-fokl0-9]))", "§$2");
	public String donor7 = getConfig().getString("donor-Prefix7").replaceAll("(&([a-fokl0-9]))", "§$2");
	public String donor8 = getConfig().getString("donor-Prefix8").replaceAll("(&([a-fokl0-9]))", "§$2");
	public String donor9 = getConfig().getString("donor-Prefix9").replaceAll("(&([a-fokl0-9]))", "§$2");
	public String donor10 = getConfig().getString("donor-Prefix10").replaceAll("(&([a-fokl0-9]))", "§$2");
	public String donor11 = getConfig().getString("donor-Prefix11").replaceAll("(&([a-fokl0-9]))", "§$2");
	
	public String mcmmo = getConfig().getString("mcMMO-Display").replaceAll("(&([a-fokl0-9]))", "§$2");
	public String money = getConfig().getString("money-Display").replaceAll("(&([a-fokl0-9]))", "§$2");
	
	public String tps = getConfig().getString("TPS-Display").replaceAll("(&([a-fokl0-9]))", "§$2");
	public String online = getConfig().getString("Online-Players-Display").replaceAll("(&([a-fokl0-9]))", "§$2");
	public String facPower = getConfig().getString("Faction-Power-Display").replaceAll("(&([a-fokl0-9]))", "§$2");
	
	public String prefix = "§8[§cCustomScoreboard§8] ";
	
	@Override
	public void onEnable(){	
		instance = this;
		// copyDefaults merges the bundled defaults into the in-memory config, and
		// saveDefaultConfig writes config.yml only when the file does not exist yet.
		getConfig().options().copyHeader(true); 
		getConfig().options().copyDefaults(true);
		saveDefaultConfig();
		// "tba" is read in seconds and multiplied by 20 ticks per second, so tba: 60 gives a
		// period of 1200 ticks.
		interval = getConfig().getInt("tba") * 20;
		end = getConfig().getConfigurationSection("messages").getKeys(false).size();
		serv = getServer();
		
		serv.getPluginManager().registerEvents(this, this);
		// Must come after interval is set, because startup passes interval as the repeating
		// period.
		startup();
		setup("permissions");
		setup("chat");
		setup("economy");
		
		sendConsoleMessage("&6[&eCustomScoreboard&6] &aEnabled!");
		
		getCommand("customscoreboard").setExecutor(new Command(this));
		
		/* Class Initialization */
		new Command(this);
		new Scoreboard(this);
		// TicksTask runs every 20 ticks, about once a second, starting with no delay.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new TicksTask(), 0L, 20L);
		new HiddenSb(this);
	}	
	
	public String sendConsoleMessage(final String msg) {
	    return sendMessage(Bukkit.getConsoleSender(), msg);
	}

	/**
	 * Every '&' is replaced, not only those before a valid code letter, and the converted text is
	 * also returned.
	 */
	public String sendMessage(final CommandSender target, final String msg) {
	    target.sendMessage(msg.replace('&', '§'));
	    return msg.replace('&', '§');
	}
	
	public void startup(){
		// With delay 0 the first message goes out at once. Each later run advances ID and sends
		// that entry only to players in its listed worlds, and only while BossBar-Enabled is true.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			public void run(){
				nextID();
				String message = Main.this.getConfig().getString("messages." + ID + ".message");
				message = ChatColor.translateAlternateColorCodes('&', message);
				List<String> worlds = Main.this.getConfig().getStringList("messages." + ID + ".worlds");
				for(Player p : Bukkit.getOnlinePlayers()){
					if(getConfig().getBoolean("BossBar-Enabled")){
						String worldName = p.getWorld().getName();
						if(worlds.contains(worldName)){
							// getInt gives 0 when the entry has no duration.
							BarAPI.setMessage(p, message, Main.this.getConfig().getInt("messages." + ID + ".duration"));
						}
					}
				}
			}
		}, 0L, interval);
	}
	
	/**
	 * Message keys are taken to be "0", "1" and so on, and the method finds the next one that has
	 * a message. For each gap it raises end by one, so the scan still reaches as many keys as
	 * exist. With keys 0, 2 and 3, end starts at 3: the first call picks ID 0; the second finds 1
	 * missing, moves end to 4 and picks 2; the third picks 3; the fourth sees 4 == 4, resets
	 * number to 0 and end to 3, and picks 0 again.
	 */
	public void nextID(){
		if(number < end){
			if(getConfig().getString("messages." + number + ".message") != null){
				ID = number;
				number++;
			}else{
				number++;
				end = end + 1;
				nextID();
			}
		}else{
			number = 0;
			end = getConfig().getConfigurationSection("messages").getKeys(false).size();
			nextID();
		}			
	}
	
	@Override
	public void onDisable(){	
		// Writes config.yml only when it is missing; it does not save edits held in memory.
		saveDefaultConfig();
		sendConsoleMessage("&6[&eCustomScoreboard&6] &aDisabled!");
		// Resetting the counters makes a re-enable start from the first message again.
		interval = 0;
		ID = 0;
		number = 0;
		end = 0;
		for(Player p : Bukkit.getOnlinePlayers()){
			if(BarAPI.hasBar(p)){
				BarAPI.removeBar(p);
			}
		}
	}	
	
	/**
	 * Returns whether a provider for the named Vault service was found and stored. Only the
	 * economy branch first checks that the Vault plugin is loaded.
	 */
	private boolean setup(String name){
		if(name.equalsIgnoreCase("economy")){
			if(getServer().getPluginManager().getPlugin("Vault") == null){ return false; }
			RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
		    	if(rsp == null) return false;
			    	economy = rsp.getProvider();
		    	return economy != null;
		}else if(name.equalsIgnoreCase("chat")){
			 RegisteredServiceProvider<Chat> rsp = getServer().getServicesManager().getRegistration(Chat.class);
		     		if(rsp == null) return false;
		     		chat = rsp.getProvider();
		     	return chat != null;
		}else if(name.equalsIgnoreCase("permissions")){
			RegisteredServiceProvider<Permission> perm = getServer().getServicesManager().getRegistration(Permission.class);
				if(perm == null) return false;
				perms = perm.getProvider();
			return perms != null;
		}
		return false;			
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event){
		Player player = event.getPlayer();
		if(getConfig().getBoolean("Join-Message")){
		player.sendMessage(String.format("%sThis server uses %sCustomScoreboard %sBy %sSampleDev", ChatColor.GRAY, ChatColor.RED, ChatColor.GRAY, ChatColor.RED));
		}
		// Each join reloads config.yml from disk, so settings read at call time, such as
		// BossBar-Enabled and the messages entries, pick up edits. The string fields set in the
		// initializers keep their construction-time values.
		reloadConfig();
		saveDefaultConfig();
	}
	
	public static Main getInstance(){
        return instance;
    }
	
}
