// Stand-in for the client's scripting layer: the world list and hopping between worlds.
package net.unethicalite.api.game;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.Client;
import net.runelite.api.World;
import net.unethicalite.client.Static;

public class Worlds
{
	/** A random world of the list that passes the filter, other than the current one; null when there is none. */
	public static World getRandom(Predicate<World> filter)
	{
		Client client = Static.getClient();
		List<World> worlds = client.getWorlds().stream()
				.filter(world -> world != client.getWorld())
				.filter(filter)
				.collect(Collectors.toList());
		return worlds.isEmpty() ? null : worlds.get(ThreadLocalRandom.current().nextInt(worlds.size()));
	}

	public static void hopTo(World world)
	{
		Client client = Static.getClient();
		client.log("hop " + (world == null ? null : world.getId()));
		if (world != null)
		{
			client.setWorld(world);
		}
	}
}
