// Stand-in for the client's scripting layer: the bank, which opens when the local player stands at a bank.
package net.unethicalite.api.items;

import net.runelite.api.Client;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;
import net.unethicalite.client.Static;

public class Bank
{
	/** Opens the bank when a bank is within reach; false when there is none. */
	public static boolean open()
	{
		Client client = Static.getClient();
		if (client.isBankOpen())
		{
			return true;
		}
		if (Players.getLocal().distanceTo(BankLocation.getNearestCommon().getWorldPoint()) > 5)
		{
			return false;
		}
		client.setBankOpen(true);
		client.log("open bank");
		return true;
	}

	public static boolean isOpen()
	{
		return Static.getClient().isBankOpen();
	}
}
