package net.milkbowl.vault.chat;

/** Stand-in for Vault's Chat service. */
public abstract class Chat {
}
