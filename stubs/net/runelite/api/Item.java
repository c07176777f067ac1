// Stand-in for the game client's API: an item in the inventory, with its menu actions.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import net.unethicalite.client.Static;

/**
 * In this stub, interact only writes to the client's action log, and getSlot finds this object in
 * the client's inventory list by identity, giving -1 when it is absent.
 */
public class Item
{
	private final int id;
	private final String name;
	private final int quantity;
	private final List<String> actions;

	public Item(int id, String name, int quantity, String... actions)
	{
		this.id = id;
		this.name = name;
		this.quantity = quantity;
		this.actions = Arrays.asList(actions);
	}

	public int getId() { return id; }
	public String getName() { return name; }
	public int getQuantity() { return quantity; }

	public int getSlot()
	{
		return Static.getClient().getInventory().indexOf(this);
	}

	public boolean hasAction(Predicate<String> filter)
	{
		return actions.stream().anyMatch(filter);
	}

	public boolean hasAction(String... names)
	{
		return hasAction(action -> Arrays.asList(names).contains(action));
	}

	public void interact(String action)
	{
		Static.getClient().log("interact " + name + ": " + action);
	}

	public void interact(int identifier, int opcode, int param0, int param1)
	{
		Static.getClient().log("interact " + name + ": " + identifier + "," + opcode + "," + param0 + "," + param1);
	}
}
