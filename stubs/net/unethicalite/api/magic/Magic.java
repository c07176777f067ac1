// Stand-in for the client's scripting layer: casting a spell.
package net.unethicalite.api.magic;

import net.unethicalite.client.Static;

public class Magic
{
	public static void cast(SpellBook.Standard spell)
	{
		// Only logs here, unlike the real call, which casts the spell.
		Static.getClient().log("cast " + spell);
	}
}
