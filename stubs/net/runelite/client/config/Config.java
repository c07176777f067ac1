// Stand-in for the game client's plug-in settings: the interface that a plug-in's settings extend.
package net.runelite.client.config;

public interface Config
{
}
