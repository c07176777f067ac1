// Stand-in for the game client's API: an interface component, known by its packed id (group << 16 | child).
package net.runelite.api.widgets;

public class Widget
{
	private final int id;

	public Widget(int id)
	{
		this.id = id;
	}

	public int getId() { return id; }
}
