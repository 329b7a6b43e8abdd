// Stand-in for Minecraft's ChatScreen (host stand-in, not the game).
package net.minecraft.client.gui.screens;

public class ChatScreen extends Screen {}
