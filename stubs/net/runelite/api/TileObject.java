// Stand-in for the game client's API: an object in the scene (a door, a rope, an altar).
package net.runelite.api;

import java.util.Arrays;
import java.util.List;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class TileObject implements Locatable
{
	private final int id;
	private final String name;
	private final WorldPoint worldLocation;
	private final List<String> actions;

	public TileObject(int id, String name, WorldPoint worldLocation, String... actions)
	{
		this.id = id;
		this.name = name;
		this.worldLocation = worldLocation;
		this.actions = Arrays.asList(actions);
	}

	public int getId() { return id; }
	public String getName() { return name; }
	public WorldPoint getWorldLocation() { return worldLocation; }
	public int getPlane() { return worldLocation.getPlane(); }

	public boolean hasAction(String... names)
	{
		return Arrays.stream(names).anyMatch(actions::contains);
	}

	/** Takes the first of the given actions that the object has, else the first given. */
	public void interact(String... names)
	{
		String action = Arrays.stream(names).filter(actions::contains).findFirst().orElse(names[0]);
		Static.getClient().log("interact " + name + ": " + action);
	}
}
