package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A plugin's config.yml in the stand-in server, read and written through SnakeYAML. */
public class YamlConfig extends FileConfiguration {

	public YamlConfig(File file, URL defaultsResource) {
		try {
			if (file.exists()) {
				values = read(new FileInputStream(file));
			}
			if (defaultsResource != null) {
				defaults = read(defaultsResource.openStream());
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Writes the values, and with copyDefaults every default the file lacks. */
	public void save(File file) {
		if (copyDefaults) {
			for (Map.Entry<String, Object> entry : defaults.entrySet()) {
				values.putIfAbsent(entry.getKey(), entry.getValue());
			}
		}
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(values, out);
		} catch (IOException e) {
			// Failures surface as UncheckedIOException here; Bukkit's FileConfiguration.save(File)
			// throws a checked IOException.
			throw new UncheckedIOException(e);
		}
	}

	private static Map<String, Object> read(InputStream in) throws IOException {
		try (InputStream stream = in) {
			Object data = new Yaml().load(stream);
			// A non-map top level becomes an empty map here; Bukkit's YamlConfiguration rejects it
			// with InvalidConfigurationException.
			return data instanceof Map ? keysAsStrings((Map<?, ?>) data) : new LinkedHashMap<String, Object>();
		}
	}

	/** YAML reads "0:" as a number; config paths name every key as a string. */
	private static Map<String, Object> keysAsStrings(Map<?, ?> map) {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			Object value = entry.getValue();
			result.put(String.valueOf(entry.getKey()), value instanceof Map ? keysAsStrings((Map<?, ?>) value) : value);
		}
		return result;
	}
}
