/*
 * Handles the customscoreboard command, with three cases. With no arguments it prints an info
 * block. With "reload" or "r" it restarts the plugin. With "bc" or "broadcast" it shows a timed
 * boss-bar message to every online player and plays a sound to each. Reload and broadcast both
 * require the csboard.admin permission. The Main instance given to the constructor supplies the
 * chat prefix and is the plugin that gets restarted.
 */
package me.TallaVan.CustomScoreboard;

import me.confuser.barapi.BarAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Command implements CommandExecutor { 
	
	public String author = "§7SampleDev";
	public String version = "§70.1.0";
	public String cmds = "                     §cCommands:";
	public String cmd1 = "§c/customscoreboard §b- §7Shows This Information.";
	public String reload = "§c/customscoreboard reload §b- §7Reload The Config.";
	public String aliases = "§cAliases: §7cs, sboard, csboard.";
	
	/**
	 * Plugin instance used for its prefix and for the disable/enable cycle on reload.
	 */
	public Main pl;
	public Scoreboard scoreboard;
	
	public Command(Main pl) {
		this.pl = pl;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, org.bukkit.command.Command cmd, String label, String[] args) {
		// Bukkit hands aliases over as the registered command, so matching the name covers cs,
		// sboard and csboard too. Any other command falls through to return false.
		if(cmd.getName().equalsIgnoreCase("CustomScoreboard")){
			if(args.length == 0){
				sender.sendMessage("§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-");
				sender.sendMessage("§cAuthor: " + author);
				sender.sendMessage("§cVersion: " + version);
				sender.sendMessage("   ");
				sender.sendMessage(cmds);
				sender.sendMessage(aliases);
				sender.sendMessage("   ");
				sender.sendMessage(cmd1);
				sender.sendMessage(reload);
				sender.sendMessage("§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-");
			}else if(args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("r")){
				if(!sender.hasPermission("csboard.admin")){
					sender.sendMessage(pl.prefix + "§cYou don't have permissions to perform this command!");
					return true;
				}
				// Removes every task this plugin scheduled before the restart, so the repeating
				// tasks from the previous run are not left going beside the ones onEnable
				// schedules again.
				Bukkit.getScheduler().cancelTasks(pl);
				pl.reloadConfig();
				sender.sendMessage(pl.prefix + ChatColor.GRAY + "CustomScoreboard Has Been Reloaded");
				// The confirmation is sent first. The disable/enable pair then runs onDisable,
				// which clears bars and counters, and then onEnable, which re-reads settings and
				// restarts the tasks.
				Bukkit.getPluginManager().disablePlugin(pl);
				Bukkit.getPluginManager().enablePlugin(pl);	
				return true;
			}else if(args[0].equalsIgnoreCase("bc") || args[0].equalsIgnoreCase("broadcast")){
				if(!sender.hasPermission("csboard.admin")){
					sender.sendMessage(pl.prefix + "§cYou don't have permissions to perform this command!");
					return true;
				}
				String message = "";
				// Words after the subcommand and the time make up the message
				for(int i = 2; i < args.length; i++){ message = message + args[i] + " "; }	
				// The default of 30 is replaced by args[1]. A missing or non-numeric time, as in
				// "/csboard bc abc hi", ends in the catch with usage help, and nothing is
				// broadcast.
				int time = 30;
				try { time = Integer.parseInt(args[1]); } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) { sender.sendMessage(pl.prefix + "§cPlease use a valid time (in seconds!)"); sender.sendMessage(pl.prefix + "§cUsage: /csboard bc <time> <message>"); return true; }
				// The length is checked on the raw text, before the & codes are translated, so
				// "&a" counts as two characters. For example, "/csboard bc 10 &aHello world"
				// builds "&aHello world ", which trims to 13 characters and passes.
				if(message.trim().length() > 64){
				sender.sendMessage(pl.prefix + "§cYour message contains more than 64 characters");
				sender.sendMessage(pl.prefix + "§cUsage: /csboard bc <time> <message>");
				return true;
				}
				 for(Player p : Bukkit.getOnlinePlayers()){
		              // time is passed to BarAPI as the bar's duration; the usage text gives it in
		              // seconds.
		              BarAPI.setMessage(p, ChatColor.translateAlternateColorCodes('&', message), time);
		            }
				 for(Player p : Bukkit.getOnlinePlayers()){
			                  // Volume 1.0 with pitch 0.0, the lowest pitch, for each player.
			                  p.playSound(p.getLocation(), Sound.ORB_PICKUP, 1.0F, 0.0F);
			             }
				sender.sendMessage(pl.prefix + ChatColor.RED + "' " + ChatColor.translateAlternateColorCodes('&', message) + "§c' §7was broadcasted!");
				return true;
			}
		}
	 return false;	
	}
	
}
