// Stand-in for the client's scripting layer: the banks that the walker knows.
package net.unethicalite.api.movement.pathfinder.model;

import java.util.Arrays;
import java.util.Comparator;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;

/**
 * Only two banks here, while the real enum lists many.
 */
public enum BankLocation
{
	NORTH_BANK(new WorldPoint(2946, 3368, 0)),
	SOUTH_BANK(new WorldPoint(3092, 3243, 0));

	private final WorldPoint worldPoint;

	BankLocation(WorldPoint worldPoint)
	{
		this.worldPoint = worldPoint;
	}

	public WorldPoint getWorldPoint() { return worldPoint; }

	public static BankLocation getNearestCommon()
	{
		WorldPoint here = Players.getLocal().getWorldLocation();
		return Arrays.stream(values()).min(Comparator.comparingInt(bank -> bank.worldPoint.distanceTo(here))).orElseThrow();
	}
}
