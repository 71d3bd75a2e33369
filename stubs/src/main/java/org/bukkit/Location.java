package org.bukkit;

/** Stand-in for Bukkit 1.7.9's Location: the plugins only hand it on. */
public class Location {
}
