package com.massivecraft.factions.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.util.NumberConversions;

/** Stand-in for Factions 2.x's Faction: its power is the sum of its members' power. */
public class Faction {
	private final String name;
	private final List<UPlayer> uplayers = new ArrayList<UPlayer>();

	public Faction(String name) {
		this.name = name;
	}

	public int getPowerRounded() {
		double power = 0;
		for (UPlayer uplayer : uplayers) {
			power += uplayer.power;
		}
		return NumberConversions.round(power);
	}

	public String getName() {
		return name;
	}

	public List<UPlayer> getUPlayers() {
		return uplayers;
	}
}
