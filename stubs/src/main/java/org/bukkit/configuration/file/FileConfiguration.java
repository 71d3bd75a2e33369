package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

/**
 * Stand-in for Bukkit 1.7.9's FileConfiguration: values read by dotted path, each falling back to
 * the plugin's default (its jar's config.yml) when the file lacks it.
 */
public abstract class FileConfiguration {
	protected Map<String, Object> values = new LinkedHashMap<String, Object>();
	protected Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	protected boolean copyDefaults;
	private final FileConfigurationOptions options = new FileConfigurationOptions(this);

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		final Object value = get(path);
		// The section ignores deep and lists only the keys directly under path, unlike Bukkit,
		// where getKeys(true) also lists nested keys.
		return value instanceof Map ? deep -> ((Map<String, ?>) value).keySet() : null;
	}

	public FileConfigurationOptions options() {
		return options;
	}

	private Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	private static Object find(Object section, String path) {
		for (String key : path.split("\\.")) {
			if (!(section instanceof Map)) {
				return null;
			}
			section = ((Map<?, ?>) section).get(key);
		}
		return section;
	}
}
