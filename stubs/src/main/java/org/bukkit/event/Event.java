package org.bukkit.event;

/** Stand-in for Bukkit 1.7.9's Event. */
public abstract class Event {
}
