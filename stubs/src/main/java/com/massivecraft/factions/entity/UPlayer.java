package com.massivecraft.factions.entity;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import standin.StandInServer;

/** Stand-in for Factions 2.x's UPlayer: a member of one faction, with its power. */
public class UPlayer {
	private final Faction faction;
	final double power;

	public UPlayer(Faction faction, double power) {
		this.faction = faction;
		this.power = power;
		faction.getUPlayers().add(this);
	}

	public static UPlayer get(Object player) {
		return ((StandInServer) Bukkit.getServer()).getUPlayer(((Player) player).getName());
	}

	public Faction getFaction() {
		return faction;
	}
}
