package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

/** Stand-in for Bukkit 1.7.9's Server: the members the plugins call. */
public interface Server {
	PluginManager getPluginManager();

	ServicesManager getServicesManager();

	Player[] getOnlinePlayers();
}
