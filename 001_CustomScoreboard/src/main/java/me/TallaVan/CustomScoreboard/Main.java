/*
 * Plugin entry point that fills its config, registers itself as a join listener, looks up Vault
 * services and wires up the command executor and a repeating scheduled task. Rank prefixes, the
 * title and display labels are read into public String fields when the object is constructed, with
 * & codes turned into § codes. Other classes reach these fields through the instance they receive.
 * Join handling and the reload command read the config afresh and rewrite the file, but the shown
 * code never refreshes those fields.
 */
package me.TallaVan.CustomScoreboard;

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
   * Set by setup when Vault supplies a provider, and otherwise left null.
   */
  public Economy economy = null;
  public Chat chat = null;
  public Permission perms = null;
  public Server serv = null;
  public Main pl;

  /**
   * Field initialisers run once during construction, so each value is fixed for this instance. The
   * pattern matches & followed by one of a-f, o, l or a digit and keeps that second character. For
   * example, "&cTitle &lX" becomes "§cTitle §lX", while "&k" or "&C" stay as written. A missing
   * key gives null from getString, and construction then fails on replaceAll.
   */
  public String title = getConfig().getString("scoreboard-Title").replaceAll("(&([a-fol0-9]))", "§$2");
  
  public String owner = getConfig().getString("owner-Prefix").replaceAll("(&([a-fol0-9]))", "§$2");
  
  public String coowner = getConfig().getString("coowner-Prefix").replaceAll("(&([a-fol0-9]))", "§$2");
  
  public String dev = getConfig().getString("developer-Prefix").replaceAll("(&([a-fol0-9]))", "§$2");
  
  public String hAdmin = getConfig().getString("head-Admin-Prefix").replaceAll("(&([a-fol0-9]))", "§$2");
  
  public String admin = getConfig().getString("admin-Prefix").replaceAll("(&([a-fol0-9]))", "§$2");
  
  public String hMod = getConfig().getString("head-Mod-Prefix").replaceAll("(&([a-fol0-9]))", "§$2");
  
  public String mod = getConfig().getString("mod-Prefix").replaceAll("(&([a-fol0-9]))", "§$2");
  
  public String helper = getConfig().getString("helper-Prefix").replaceAll("(&([a-fol0-9]))", "§$2");
  
  public String builder = getConfig().getString("builder-Prefix").replaceAll("(&([a-fol0-9]))", "§$2");
  
  public String defaultRank = getConfig().getString("default-Rank-Prefix").replaceAll("(&([a-fol0-9]))", "§$2");
  
  
  /**
   * The donor prefixes use the same conversion, so all eleven keys must be present.
   */
  public String donor1 = getConfig().getString("donor-Prefix1").replaceAll("(&([a-fol0-9]))", "§$2");
  public String donor2 = getConfig().getString("donor-Prefix2").replaceAll("(&([a-fol0-9]))", "§$2");
  public String donor3 = getConfig().getString("donor-Prefix3").replaceAll("(&([a-fol0-9]))", "§$2");
  public String donor4 = getConfig().getString("donor-Prefix4").replaceAll("(&([a-fol0-9]))", "§$2");
  public String donor5 = getConfig().getString("donor-Prefix5").replaceAll("(&([a-fol0-9]))", "§$2");
  public String donor6 = getConfig().getString("donor-Prefix6").replaceAll("(&([a-fol0-9]))", "§$2");
  public String donor7 = getConfig().getString("donor-Prefix7").replaceAll("(&([a-fol0-9]))", "§$2");
  public String donor8 = getConfig().getString("donor-Prefix8").replaceAll("(&([a-fol0-9]))", "§$2");
  public String donor9 = getConfig().getString("donor-Prefix9").replaceAll("(&([a-fol0-9]))", "§$2");
  public String donor10 = getConfig().getString("donor-Prefix10").replaceAll("(&([a-fol0-9]))", "§$2");
  public String donor11 = getConfig().getString("donor-Prefix11").replaceAll("(&([a-fol0-9]))", "§$2");
  
  public String mcmmo = getConfig().getString("mcMMO-Display").replaceAll("(&([a-fol0-9]))", "§$2");
  
  public String money = getConfig().getString("money-Display").replaceAll("(&([a-fol0-9]))", "§$2");
  
  public String tps = getConfig().getString("TPS-Display").replaceAll("(&([a-fol0-9]))", "§$2");
  
  public String online = getConfig().getString("Online-Players-Display").replaceAll("(&([a-fol0-9]))", "§$2");
  
  public String onlineStaff = getConfig().getString("Online-Staff-Display").replaceAll("(&([a-fol0-9]))", "§$2");
  
  public String facPower = getConfig().getString("Faction-Power-Display").replaceAll("(&([a-fol0-9]))", "§$2");    


  
  public void onEnable(){
	  // copyDefaults followed by saveConfig writes any default keys missing from the file out to
	  // disk.
	  getConfig().options().copyHeader(true);
      getConfig().options().copyDefaults(true);
      saveConfig();
      this.serv = getServer();
      this.serv.getPluginManager().registerEvents(this, this);
      // The results are ignored, so perms and economy simply stay null when Vault or a provider is
      // absent.
      setup("permissions");
      setup("economy");
      sendConsoleMessage("&6[&eCustomScoreboard&6] &aEnabled!");
      // getCommand returns null when the command is not declared in plugin.yml, and this line
      // would then throw.
      getCommand("customscoreboard").setExecutor(new Command(this));
      new Command(this);
      new Scoreboard(this);
      // Starts with no delay and repeats every 20 server ticks, about one second at full speed, on
      // the main thread.
      Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new TicksTask(), 0L, 20L);
  }
  public String prefix = "§8[§cCustomScoreboard§8] ";
  /**
   * Goes through sendMessage, so & is converted the same way and the converted text is returned.
   */
  public String sendConsoleMessage(String msg) {
      return sendMessage(Bukkit.getConsoleSender(), msg);
    }
   
    public String sendMessage(CommandSender target, String msg) {
      // Converts every &, not only those before a code, so "A & B" is sent as "A § B". The
      // conversion runs twice, once for the send and once for the return value.
      target.sendMessage(msg.replace('&', '§'));
      return msg.replace('&', '§');
    }
  public void onDisable(){
	  // Rereads the file before saving, so the saved file matches the disk contents rather than
	  // any unsaved edits held in memory.
	  this.reloadConfig();
      this.saveConfig();
      sendConsoleMessage("&6[&eCustomScoreboard&6] &aDisabled!");
  }
  /**
   * Returns true only when Vault supplies a non-null provider of the named service. Only the
   * economy branch checks that Vault is present; every branch returns false when no provider is
   * registered.
   */
  private boolean setup(String name){
	  if(name.equalsIgnoreCase("economy")){
		  // Without Vault the economy lookup is skipped entirely.
		  if(this.getServer().getPluginManager().getPlugin("Vault") == null) return false;
	    	RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);
	           // A missing registration drops out of this branch to the final return false.
	           if(rsp != null){
	        	   economy = rsp.getProvider();
	               if(economy == null) return false;
	               return true;
	           }
	    }else if(name.equalsIgnoreCase("chat")){
	        RegisteredServiceProvider<Chat> rsp = getServer().getServicesManager().getRegistration(net.milkbowl.vault.chat.Chat.class);
	        if(rsp == null) return false;
	        chat = rsp.getProvider();
	        if(chat == null) return false;
	        return true;
	    }else if(name.equalsIgnoreCase("permissions")){
	           RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager().getRegistration(net.milkbowl.vault.permission.Permission.class);
	               if(rsp == null) return false;
	               perms = rsp.getProvider();
	               if(perms == null) return false;
	               return true;
	     }
	     // Reached for an unknown name and for the economy case with no registration.
	     return false;
  }

  @EventHandler
  public void onPlayerJoin(PlayerJoinEvent event)
  {
    Player player = event.getPlayer();
    // Read fresh from the config on each join, so a reload or file edit takes effect for later
    // joins.
    if (getConfig().getBoolean("Join-Message")) {
      player.sendMessage(this.prefix + String.format("%sThis server uses CustomScoreboard By %sExampleDev42", ChatColor.GRAY, ChatColor.RED));
    }
    // Each join rereads the file and writes it back, the same pair the reload command uses, and
    // the cached String fields stay as they were.
    reloadConfig();
    saveConfig();
  }




}
