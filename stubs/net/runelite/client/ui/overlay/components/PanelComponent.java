// Stand-in for the game client's overlays: the lines of a panel and its border.
package net.runelite.client.ui.overlay.components;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class PanelComponent
{
	private final List<LayoutableRenderableEntity> children = new ArrayList<>();
	private Rectangle border;

	public List<LayoutableRenderableEntity> getChildren() { return children; }
	public void setBorder(Rectangle border) { this.border = border; }
}
