// Stand-in for the game client's API: the named interface components the plug-in uses.
package net.runelite.api.widgets;

public enum WidgetInfo
{
	INVENTORY(149, 0),
	PRAYER_PROTECT_ITEM(541, 1),
	PRAYER_EAGLE_EYE(541, 2),
	PRAYER_PROTECT_FROM_MAGIC(541, 3),
	PRAYER_PROTECT_FROM_MISSILES(541, 4),
	PRAYER_PROTECT_FROM_MELEE(541, 5),
	PRAYER_RIGOUR(541, 6);

	private final int groupId;
	private final int childId;

	WidgetInfo(int groupId, int childId)
	{
		this.groupId = groupId;
		this.childId = childId;
	}

	public int getId()
	{
		return groupId << 16 | childId;
	}
}
