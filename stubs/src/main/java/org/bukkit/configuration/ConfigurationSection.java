package org.bukkit.configuration;

import java.util.Set;

/** Stand-in for Bukkit 1.7.9's ConfigurationSection. */
public interface ConfigurationSection {
	Set<String> getKeys(boolean deep);
}
