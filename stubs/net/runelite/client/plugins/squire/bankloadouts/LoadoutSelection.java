// Stand-in for the client's bank loadouts: the loadout chosen in a setting, or none.
package net.runelite.client.plugins.squire.bankloadouts;

public class LoadoutSelection
{
	private final BankLoadout loadout;

	public LoadoutSelection(BankLoadout loadout)
	{
		this.loadout = loadout;
	}

	/** The chosen loadout's name, null when none is chosen. */
	public String getSelected()
	{
		return loadout == null ? null : loadout.getName();
	}

	public <T> T selected(Class<T> type)
	{
		return type.isInstance(loadout) ? type.cast(loadout) : null;
	}
}
