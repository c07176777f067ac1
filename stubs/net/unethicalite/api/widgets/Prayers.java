// Stand-in for the client's scripting layer: the prayers that are on, and their buttons.
package net.unethicalite.api.widgets;

import net.runelite.api.Prayer;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.client.Static;

public class Prayers
{
	public static boolean isEnabled(Prayer prayer)
	{
		return Static.getClient().getActivePrayers().contains(prayer);
	}

	public static void toggle(Prayer prayer)
	{
		WidgetPackets.widgetFirstOption(Widgets.get(prayer.getWidgetInfo()));
	}
}
