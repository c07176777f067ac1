// Stand-in for the game client's overlays: a panel's title line (a null text draws as empty).
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.util.Objects;

public class TitleComponent implements LayoutableRenderableEntity
{
	private final String text;
	private final Color color;

	private TitleComponent(String text, Color color)
	{
		this.text = text;
		this.color = color;
	}

	public String getText() { return text; }
	public Color getColor() { return color; }

	public static Builder builder()
	{
		return new Builder();
	}

	public static class Builder
	{
		private String text;
		private Color color = Color.WHITE;

		public Builder text(String text) { this.text = text; return this; }
		public Builder color(Color color) { this.color = color; return this; }

		public TitleComponent build()
		{
			return new TitleComponent(Objects.toString(text, ""), color);
		}
	}
}
