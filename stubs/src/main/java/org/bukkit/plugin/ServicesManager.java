package org.bukkit.plugin;

/** Stand-in for Bukkit 1.7.9's ServicesManager. */
public interface ServicesManager {
	<T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
