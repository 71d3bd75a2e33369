package org.bukkit.command;

/** Stand-in for Bukkit 1.7.9's ConsoleCommandSender. */
public interface ConsoleCommandSender extends CommandSender {
}
