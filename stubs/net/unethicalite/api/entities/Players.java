// Stand-in for the client's scripting layer: the local player and every player in the scene.
package net.unethicalite.api.entities;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.Player;
import net.unethicalite.client.Static;

public class Players
{
	public static Player getLocal()
	{
		return Static.getClient().getLocalPlayer();
	}

	public static List<Player> getAll(Predicate<Player> filter)
	{
		List<Player> all = new ArrayList<>(Static.getClient().getPlayers());
		all.add(0, getLocal());
		return all.stream().filter(filter).collect(Collectors.toList());
	}
}
