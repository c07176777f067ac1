// Stand-in for the game client's API: a creature in the scene (the local player, another player, an NPC).
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

/**
 * In this stub Actor is an abstract class with setters for every state, and interact only appends
 * a line to the client's action log instead of sending a menu action to the game.
 */
public abstract class Actor implements Locatable
{
	private final int id;
	private final String name;
	private WorldPoint worldLocation;
	private boolean dead;
	private int animation = -1;
	private Actor interacting;
	private boolean moving;

	protected Actor(int id, String name, WorldPoint worldLocation)
	{
		this.id = id;
		this.name = name;
		this.worldLocation = worldLocation;
	}

	public int getId() { return id; }
	public String getName() { return name; }
	public WorldPoint getWorldLocation() { return worldLocation; }
	public void setWorldLocation(WorldPoint worldLocation) { this.worldLocation = worldLocation; }
	public boolean isDead() { return dead; }
	public void setDead(boolean dead) { this.dead = dead; }
	public int getAnimation() { return animation; }
	public void setAnimation(int animation) { this.animation = animation; }
	public Actor getInteracting() { return interacting; }
	public void setInteracting(Actor interacting) { this.interacting = interacting; }
	public boolean isMoving() { return moving; }
	public void setMoving(boolean moving) { this.moving = moving; }

	public int distanceTo(WorldPoint point)
	{
		return worldLocation.distanceTo(point);
	}

	public void interact(String action)
	{
		Static.getClient().log("interact " + name + ": " + action);
	}
}
