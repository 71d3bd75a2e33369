/*
 * Handles the customscoreboard command for any sender, the console included, and picks a reply
 * from the first argument. With no argument it prints a framed help block built from the string
 * fields below. The reload argument rereads and rewrites the config file through the plugin
 * reference, but only when the sender has a permission. The check argument reads raw rank prefixes
 * and display labels from the plugin's config and flags any longer than 16 characters. All config
 * access goes through the Main instance passed to the constructor.
 */
package me.TallaVan.CustomScoreboard;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Command implements CommandExecutor{

	// Information
	public String author = "§7ExampleDev42";	
	public String version = "§70.0.5";
	
	// Information
	public String cmds = "                     §cCommands:";
	public String cmd1 = "§c/customscoreboard §b- §7Shows This Information.";
	/**
	 * Its note agrees with the reload branch, since rereading the file does not refresh the
	 * strings Main copied into fields when it was constructed.
	 */
	public String cmd2 = "§c/customscoreboard reload§b- §7Reloads the config §cNote: Only Reloads Booleans And you Must Relog To See The Changes.";
	public String aliases = "§cAliases: §7cs, sboard, csboard.";
	
	// Pointer
	public Main pl;
	public Command(Main pl){
		this.pl = pl;
	}

	

	
	/**
	 * Runs for each command routed to this executor. cmd.getName() gives the registered name
	 * rather than the typed alias, so the aliases also pass the test below.
	 */
	public boolean onCommand(CommandSender sender, org.bukkit.command.Command cmd, String label, String[] args){
		// Kept as a CommandSender, so the console gets the same messages and permission check as a
		// player.
		CommandSender player = sender;
		// Information
			    if (cmd.getName().equalsIgnoreCase("CustomScoreboard")) {
			      // Empty args must be tested first, because args[0] in the later branches would
			      // throw on an empty array.
			      if (args.length == 0) {
			        player.sendMessage("§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-");
			        player.sendMessage("§cAuthor: " + author);
			        player.sendMessage("§cVersion: " + version);
			        player.sendMessage("   ");
			        player.sendMessage(cmds);
			        player.sendMessage(aliases);
			        player.sendMessage("   ");
			        player.sendMessage(cmd1);
			        player.sendMessage(cmd2);
			        player.sendMessage("§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-§c=§8-");
			      }else if (args[0].equalsIgnoreCase("reload")) {
				        // Only reload checks a permission, and help and check run for any sender.
				        if (player.hasPermission("customscoreboard.reload")) {
				          // Rereads the file from disk and then writes it back. Only values
				          // fetched through getConfig later, such as the Join-Message flag, see
				          // the change, while the strings Main copied into fields stay as they
				          // were.
				          this.pl.reloadConfig();
				          this.pl.saveConfig();
				          player.sendMessage(this.pl.prefix + ChatColor.GRAY + "Config reloaded!");
				        } else {
				          player.sendMessage(this.pl.prefix + ChatColor.RED +  " You do not have permmision to reload the config!");
				        }
				      }else if (args[0].equalsIgnoreCase("check")) {
				    	  // Scoreboard prefixes longer than 16 characters are reported as needing a fix
				    	  player.sendMessage(String.format("                %sPrefixes:", ChatColor.GRAY));
				    	  // Length is taken on the raw config text. Main turns each & into § one
				    	  // for one, so the count matches the converted prefix. For example,
				    	  // "&cOwner" is 7 characters and reports Good, while a 17-character value
				    	  // reports Needs to be fixed. A key missing from the config gives null
				    	  // from getString, and the length call throws.
				    	  if(pl.getConfig().getString("owner-Prefix").length() <=16) player.sendMessage(String.format("%sOwner: %sGood!", ChatColor.GRAY, ChatColor.GREEN));
				    	  else player.sendMessage(String.format("%sOwner: %sNeeds to be fixed!", ChatColor.GRAY, ChatColor.RED));
				    	  if(pl.getConfig().getString("coowner-Prefix").length() <=16) player.sendMessage(String.format("%sCo-Owner: %sGood!", ChatColor.GRAY, ChatColor.GREEN));
				    	  else player.sendMessage(String.format("%sCo-Owner: %sNeeds to be fixed!", ChatColor.GRAY, ChatColor.RED));
				    	  if(pl.getConfig().getString("developer-Prefix").length() <=16) player.sendMessage(String.format("%sDeveloper: %sGood!", ChatColor.GRAY, ChatColor.GREEN));
				    	  else player.sendMessage(String.format("%sDeveloper: %sNeeds to be fixed!", ChatColor.GRAY, ChatColor.RED));
				    	  if(pl.getConfig().getString("head-Admin-Prefix").length() <=16) player.sendMessage(String.format("%sHead-Admin: %sGood!", ChatColor.GRAY, ChatColor.GREEN));
				    	  else player.sendMessage(String.format("%sHead-Admin: %sNeeds to be fixed!", ChatColor.GRAY, ChatColor.RED));
				    	  if(pl.getConfig().getString("admin-Prefix").length() <=16) player.sendMessage(String.format("%sAdmin: %sGood!", ChatColor.GRAY, ChatColor.GREEN));
				    	  else player.sendMessage(String.format("%sAdmin: %sNeeds to be fixed!", ChatColor.GRAY, ChatColor.RED));
				    	  if(pl.getConfig().getString("head-Mod-Prefix").length() <=16) player.sendMessage(String.format("%sHead-Mod: %sGood!", ChatColor.GRAY, ChatColor.GREEN));
				    	  else player.sendMessage(String.format("%sHead-Mod: %sNeeds to be fixed!", ChatColor.GRAY, ChatColor.RED));
				    	  if(pl.getConfig().getString("mod-Prefix").length() <=16) player.sendMessage(String.format("%sMod: %sGood!", ChatColor.GRAY, ChatColor.GREEN));
				    	  else player.sendMessage(String.format("%sMod: %sNeeds to be fixed!", ChatColor.GRAY, ChatColor.RED));
				    	  if(pl.getConfig().getString("helper-Prefix").length() <=16) player.sendMessage(String.format("%sHelper: %sGood!", ChatColor.GRAY, ChatColor.GREEN));
				    	  else player.sendMessage(String.format("%sHelper: %sNeeds to be fixed!", ChatColor.GRAY, ChatColor.RED));
				    	  if(pl.getConfig().getString("builder-Prefix").length() <=16) player.sendMessage(String.format("%sBuilder: %sGood!", ChatColor.GRAY, ChatColor.GREEN));
				    	  else player.sendMessage(String.format("%sBuilder: %sNeeds to be fixed!", ChatColor.GRAY, ChatColor.RED));
				    	  if(pl.getConfig().getString("default-Rank-Prefix").length() <=16) player.sendMessage(String.format("%sDefault: %sGood!", ChatColor.GRAY, ChatColor.GREEN));
				    	  else player.sendMessage(String.format("%sDefault: %sNeeds to be fixed!", ChatColor.GRAY, ChatColor.RED));
				    	  // The same 16-character limit is applied to the display labels that Main
				    	  // reads.
				    	  player.sendMessage(String.format("                   %sDisplays:", ChatColor.GRAY));
				    	  if(pl.getConfig().getString("mcMMO-Display").length() <=16) player.sendMessage(String.format("%smcMMO: %sGood!", ChatColor.GRAY, ChatColor.GREEN));
				    	  else player.sendMessage(String.format("%smcMMO: %sNeeds to be fixed!", ChatColor.GRAY, ChatColor.RED));
				    	  if(pl.getConfig().getString("money-Display").length() <=16) player.sendMessage(String.format("%sMoney: %sGood!", ChatColor.GRAY, ChatColor.GREEN));
				    	  else player.sendMessage(String.format("%sMoney: %sNeeds to be fixed!", ChatColor.GRAY, ChatColor.RED));
				    	  if(pl.getConfig().getString("TPS-Display").length() <=16) player.sendMessage(String.format("%sTPS: %sGood!", ChatColor.GRAY, ChatColor.GREEN));
				    	  else player.sendMessage(String.format("%sTPS: %sNeeds to be fixed!", ChatColor.GRAY, ChatColor.RED));
				    	  if(pl.getConfig().getString("Online-Players-Display").length() <=16) player.sendMessage(String.format("%sOnline-Players: %sGood!", ChatColor.GRAY, ChatColor.GREEN));
				    	  else player.sendMessage(String.format("%sOnline-Players: %sNeeds to be fixed!", ChatColor.GRAY, ChatColor.RED));
				    	  if(pl.getConfig().getString("Online-Staff-Display").length() <=16) player.sendMessage(String.format("%sOnline-Staff: %sGood!", ChatColor.GRAY, ChatColor.GREEN));
				    	  else player.sendMessage(String.format("%sOnline-Staff: %sNeeds to be fixed!", ChatColor.GRAY, ChatColor.RED));
				    	  if(pl.getConfig().getString("Faction-Power-Display").length() <=16) player.sendMessage(String.format("%sFaction-Power: %sGood!", ChatColor.GRAY, ChatColor.GREEN));
				    	  else player.sendMessage(String.format("%sFaction-Power: %sNeeds to be fixed!", ChatColor.GRAY, ChatColor.RED));
				      }
			    }
	        
		// Every path returns false, handled ones included. Bukkit takes false as an unsuccessful
		// command and follows it with the usage text from the plugin's command description. A
		// first argument that matches none of the branches sends nothing else.
		return false;
	}
	

}
