package org.bukkit.util;

/** Stand-in for Bukkit 1.7.9's NumberConversions. */
public final class NumberConversions {
	private NumberConversions() {
	}

	public static int round(double number) {
		return (int) Math.floor(number + 0.5);
	}
}
