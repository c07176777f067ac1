// Stand-in for the game client's API: a tile of the game world (x, y, plane).
package net.runelite.api.coords;

import java.util.Collection;
import java.util.List;
import net.runelite.api.Actor;
import net.runelite.api.Client;

public final class WorldPoint
{
	private final int x;
	private final int y;
	private final int plane;

	public WorldPoint(int x, int y, int plane)
	{
		this.x = x;
		this.y = y;
		this.plane = plane;
	}

	public int getX() { return x; }
	public int getY() { return y; }
	public int getPlane() { return plane; }

	public int getRegionID()
	{
		return ((x >> 6) << 8) | (y >> 6);
	}

	/** Tiles apart in the larger of the two axes; Integer.MAX_VALUE on another plane. */
	public int distanceTo(WorldPoint other)
	{
		if (other.plane != plane)
		{
			return Integer.MAX_VALUE;
		}
		return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
	}

	public int distanceTo(Actor actor)
	{
		return distanceTo(actor.getWorldLocation());
	}

	public double distanceToHypotenuse(WorldPoint other)
	{
		if (other.plane != plane)
		{
			return Double.MAX_VALUE;
		}
		return Math.hypot(other.x - x, other.y - y);
	}

	/** The copies of a point in the loaded instance; the stand-in loads no instance templates, so the point itself. */
	public static Collection<WorldPoint> toLocalInstance(Client client, WorldPoint point)
	{
		return List.of(point);
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof WorldPoint && ((WorldPoint) o).x == x && ((WorldPoint) o).y == y && ((WorldPoint) o).plane == plane;
	}

	@Override
	public int hashCode()
	{
		return (x * 31 + y) * 31 + plane;
	}

	/**
	 * Gives "x,y,plane", unlike RuneLite, whose WorldPoint prints its fields by name.
	 */
	@Override
	public String toString()
	{
		return x + "," + y + "," + plane;
	}
}
