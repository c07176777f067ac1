// Stand-in for the client's bank loadouts: withdraws the items of a loadout that the inventory lacks from the open bank.
package net.runelite.client.plugins.squire;

import java.util.ArrayList;
import java.util.List;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.client.Static;

public class BankLoadouts
{
	/** False when the bank is closed; the stand-in's bank holds every item, so one try is enough. */
	public static boolean withdrawWithRetries(BankLoadout loadout, int retries)
	{
		Client client = Static.getClient();
		if (!client.isBankOpen() || retries < 1)
		{
			return false;
		}
		client.log("withdraw " + loadout.getName());
		List<Integer> held = new ArrayList<>();
		client.getInventory().forEach(item -> held.add(item.getId()));
		for (int id : loadout.getInventorySetup().getIds())
		{
			if (id != -1 && !held.remove((Integer) id))
			{
				client.getInventory().add(new Item(id, "Item " + id, 1));
			}
		}
		return true;
	}
}
