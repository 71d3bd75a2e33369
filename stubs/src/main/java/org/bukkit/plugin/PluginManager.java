package org.bukkit.plugin;

import org.bukkit.event.Listener;

/** Stand-in for Bukkit 1.7.9's PluginManager: the members the plugins call. */
public interface PluginManager {
	void registerEvents(Listener listener, Plugin plugin);

	Plugin getPlugin(String name);

	void disablePlugin(Plugin plugin);

	void enablePlugin(Plugin plugin);
}
