// Stand-in for the game client's overlays: an overlay that draws its panel's lines, one under another, and
// then clears them, as the client does each frame; the lines of the last frame stay readable.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;
import net.runelite.client.ui.overlay.components.LayoutableRenderableEntity;
import net.runelite.client.ui.overlay.components.PanelComponent;

public abstract class OverlayPanel extends Overlay
{
	protected final PanelComponent panelComponent = new PanelComponent();
	private final List<String> drawnLines = new ArrayList<>();

	@Override
	public Dimension render(Graphics2D graphics)
	{
		int y = 0;
		for (LayoutableRenderableEntity child : panelComponent.getChildren())
		{
			y += 15;
			graphics.setColor(child.getColor());
			graphics.drawString(child.getText(), 5, y);
			drawnLines.add(child.getText());
		}
		panelComponent.getChildren().clear();
		return new Dimension(200, y + 5);
	}

	/** Hands over the lines drawn since the last call. */
	public List<String> takeDrawnLines()
	{
		List<String> lines = new ArrayList<>(drawnLines);
		drawnLines.clear();
		return lines;
	}
}
