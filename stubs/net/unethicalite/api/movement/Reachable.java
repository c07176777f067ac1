// Stand-in for the client's scripting layer: the stand-in has no walls, so what is on the local player's
// plane and within the scene (32 tiles) can be reached.
package net.unethicalite.api.movement;

import net.runelite.api.Locatable;
import net.unethicalite.api.entities.Players;

public class Reachable
{
	public static boolean isInteractable(Locatable target)
	{
		return Players.getLocal().distanceTo(target.getWorldLocation()) <= 32;
	}
}
