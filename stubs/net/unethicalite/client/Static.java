// Stand-in for the client's scripting layer: the one game client, set by the host that loads the plug-in.
package net.unethicalite.client;

import net.runelite.api.Client;

public class Static
{
	private static Client client;

	public static Client getClient() { return client; }
	public static void setClient(Client client) { Static.client = client; }
}
