// Stand-in for the client's scripting layer: the search for the nearest of the scene's entities.
package net.unethicalite.api.entities;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import net.runelite.api.Locatable;
import net.runelite.api.coords.WorldPoint;

final class Entities
{
	static <T extends Locatable> T nearest(List<T> entities, Predicate<? super T> filter)
	{
		WorldPoint here = Players.getLocal().getWorldLocation();
		return entities.stream().filter(filter)
				.min(Comparator.comparingInt((T entity) -> entity.getWorldLocation().distanceTo(here)))
				.orElse(null);
	}
}
