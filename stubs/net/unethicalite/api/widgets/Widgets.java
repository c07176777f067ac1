// Stand-in for the client's scripting layer: interface components and whether the client shows them.
package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.client.Static;

public class Widgets
{
	public static Widget get(int groupId, int childId)
	{
		// Never null here, unlike the client, which gives null for a widget not loaded.
		return new Widget(groupId << 16 | childId);
	}

	public static Widget get(WidgetInfo info)
	{
		return new Widget(info.getId());
	}

	public static boolean isVisible(Widget widget)
	{
		return widget != null && Static.getClient().isWidgetVisible(widget.getId());
	}
}
