package org.bukkit.configuration.file;

/** Stand-in for Bukkit 1.7.9's FileConfigurationOptions; the stand-in writes no header. */
public class FileConfigurationOptions {
	private final FileConfiguration config;

	FileConfigurationOptions(FileConfiguration config) {
		this.config = config;
	}

	public FileConfigurationOptions copyHeader(boolean value) {
		return this;
	}

	public FileConfigurationOptions copyDefaults(boolean value) {
		config.copyDefaults = value;
		return this;
	}
}
