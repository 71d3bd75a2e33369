package net.milkbowl.vault.economy;

/** Stand-in for Vault's Economy service. */
public interface Economy {
	double getBalance(String playerName);
}
