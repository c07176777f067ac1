// Stand-in for the game client's API: posted on the event bus once every game tick.
package net.runelite.api.events;

public class GameTick
{
}
