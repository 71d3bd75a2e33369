package org.bukkit.plugin;

/** Stand-in for Bukkit 1.7.9's Plugin. */
public interface Plugin {
}
