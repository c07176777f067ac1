// Stand-in for the client's plug-in framework: one step of a plug-in, run every tick; true when it acted.
package gg.normetro.client.plugins.fw;

import net.runelite.api.Client;
import net.unethicalite.client.Static;

public abstract class Task
{
	public abstract boolean run();

	/** Waits the given number of game ticks: the stand-in moves its clock on. */
	public static void sleep(int ticks)
	{
		Client client = Static.getClient();
		client.setTickCount(client.getTickCount() + ticks);
	}
}
