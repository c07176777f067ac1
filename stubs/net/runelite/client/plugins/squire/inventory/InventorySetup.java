// Stand-in for the client's bank loadouts: the item ids of a loadout's inventory, one per slot (-1 for an empty one).
package net.runelite.client.plugins.squire.inventory;

public class InventorySetup
{
	private final int[] ids;

	public InventorySetup(int... ids)
	{
		this.ids = ids;
	}

	public int[] getIds() { return ids; }
}
