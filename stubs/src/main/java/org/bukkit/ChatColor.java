package org.bukkit;

import java.util.regex.Pattern;

/** Stand-in for Bukkit 1.7.9's ChatColor: the colours the plugins use. */
public enum ChatColor {
	GRAY('7'), GREEN('a'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}

	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		// Only lower-case codes translate here; Bukkit also takes upper-case ones and lowercases
		// them.
		return textToTranslate.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-or])", "§$1");
	}
}
