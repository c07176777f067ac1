// Stand-in for the game client's overlays: where an overlay is drawn.
package net.runelite.client.ui.overlay;

public enum OverlayPosition
{
	TOP_LEFT
}
