package org.bukkit.command;

/** Stand-in for Bukkit 1.7.9's PluginCommand: a command from plugin.yml and its executor. */
public final class PluginCommand extends Command {
	private CommandExecutor executor;

	public PluginCommand(String name) {
		super(name);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}
}
