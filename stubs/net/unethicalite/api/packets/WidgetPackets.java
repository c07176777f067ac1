// Stand-in for the client's scripting layer: clicks a widget's first option; a prayer's button flips that prayer.
package net.unethicalite.api.packets;

import net.runelite.api.Client;
import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.unethicalite.client.Static;

public class WidgetPackets
{
	public static void widgetFirstOption(Widget widget)
	{
		Client client = Static.getClient();
		for (Prayer prayer : Prayer.values())
		{
			if (prayer.getWidgetInfo().getId() == widget.getId())
			{
				if (!client.getActivePrayers().remove(prayer))
				{
					client.getActivePrayers().add(prayer);
				}
				client.log("click " + prayer);
				return;
			}
		}
		client.log("click widget " + widget.getId());
	}
}
