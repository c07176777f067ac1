// Stand-in for the game client's overlays: a panel line with a left and a right text (a null text draws as empty).
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.util.Objects;

public class LineComponent implements LayoutableRenderableEntity
{
	private final String text;

	private LineComponent(String text)
	{
		this.text = text;
	}

	public String getText() { return text; }
	public Color getColor() { return Color.WHITE; }

	public static Builder builder()
	{
		return new Builder();
	}

	public static class Builder
	{
		private String left;
		private String right;

		public Builder left(String left) { this.left = left; return this; }
		public Builder right(String right) { this.right = right; return this; }

		public LineComponent build()
		{
			// Joins both sides into one text; RuneLite draws them apart.
			return new LineComponent(Objects.toString(left, "") + ": " + Objects.toString(right, ""));
		}
	}
}
