// Stand-in for the client's scripting layer: walking (the local player is put on the destination) and running.
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;
import net.unethicalite.client.Static;

/**
 * Walking here sets the player's location at once; in the real game the player walks there over
 * ticks.
 */
public class Movement
{
	public static void walkTo(WorldPoint destination)
	{
		walk(destination);
	}

	public static void walkTo(BankLocation bank)
	{
		walk(bank.getWorldPoint());
	}

	public static void walk(WorldPoint destination)
	{
		Static.getClient().log("walk " + destination);
		Players.getLocal().setWorldLocation(destination);
	}

	public static boolean shouldWalk()
	{
		return !Players.getLocal().isMoving();
	}

	public static boolean isRunEnabled()
	{
		return Static.getClient().isRunEnabled();
	}

	public static void toggleRun()
	{
		Client client = Static.getClient();
		client.setRunEnabled(!client.isRunEnabled());
		client.log("toggle run");
	}

	public static int getRunEnergy()
	{
		return Static.getClient().getRunEnergy();
	}

	public static boolean isStaminaBoosted()
	{
		return Static.getClient().isStaminaBoosted();
	}
}
