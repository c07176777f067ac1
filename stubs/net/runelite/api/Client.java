// Stand-in for the game client's API (not served by any registry): one object holds the game's state
// that the plug-in reads, and the log of every action that the plug-in takes on it.
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * In this stub the client holds game state only as fields filled by the caller, with fixed
 * defaults where nothing was set (varbits 0, skill levels 1, run and special energy 100), rather
 * than reading them from a running game.
 */
public class Client
{
	private int tickCount;
	private int plane;
	private int[] mapRegions = new int[0];
	private boolean inInstancedRegion;
	private final Map<Integer, Integer> varbits = new HashMap<>();
	private final Map<Skill, Integer> realLevels = new EnumMap<>(Skill.class);
	private final Map<Skill, Integer> boostedLevels = new EnumMap<>(Skill.class);
	private Player localPlayer;
	private final List<Player> players = new ArrayList<>();
	private final List<NPC> npcs = new ArrayList<>();
	private final List<Item> inventory = new ArrayList<>();
	private final List<TileItem> tileItems = new ArrayList<>();
	private final List<TileObject> objects = new ArrayList<>();
	private final Set<Integer> visibleWidgets = new HashSet<>();
	private final Set<Prayer> prayers = EnumSet.noneOf(Prayer.class);
	private boolean runEnabled;
	private int runEnergy = 100;
	private boolean staminaBoosted;
	private boolean specEnabled;
	private int specEnergy = 100;
	private final List<World> worlds = new ArrayList<>();
	private World world;
	private boolean bankOpen;
	/**
	 * The action log has no counterpart in the real client; the interact methods of Actor, Item
	 * and TileItem append to it, so a caller reads here what would have been sent to the game.
	 */
	private final List<String> actions = new ArrayList<>();

	public int getTickCount() { return tickCount; }
	public void setTickCount(int tickCount) { this.tickCount = tickCount; }
	public int getPlane() { return plane; }
	public void setPlane(int plane) { this.plane = plane; }
	public int[] getMapRegions() { return mapRegions; }
	public void setMapRegions(int... mapRegions) { this.mapRegions = mapRegions; }
	public boolean isInInstancedRegion() { return inInstancedRegion; }
	public void setInInstancedRegion(boolean inInstancedRegion) { this.inInstancedRegion = inInstancedRegion; }
	public int getVarbitValue(int varbit) { return varbits.getOrDefault(varbit, 0); }
	public void setVarbit(int varbit, int value) { varbits.put(varbit, value); }
	public int getRealSkillLevel(Skill skill) { return realLevels.getOrDefault(skill, 1); }
	public int getBoostedSkillLevel(Skill skill) { return boostedLevels.getOrDefault(skill, getRealSkillLevel(skill)); }

	public void setSkill(Skill skill, int real, int boosted)
	{
		realLevels.put(skill, real);
		boostedLevels.put(skill, boosted);
	}

	public Player getLocalPlayer() { return localPlayer; }
	public void setLocalPlayer(Player localPlayer) { this.localPlayer = localPlayer; }
	/** The other players; the local player is not among them. */
	public List<Player> getPlayers() { return players; }
	public List<NPC> getNpcs() { return npcs; }
	public List<Item> getInventory() { return inventory; }
	public List<TileItem> getTileItems() { return tileItems; }
	public List<TileObject> getObjects() { return objects; }
	public boolean isWidgetVisible(int widgetId) { return visibleWidgets.contains(widgetId); }
	public void setWidgetVisible(int widgetId, boolean visible) { if (visible) visibleWidgets.add(widgetId); else visibleWidgets.remove(widgetId); }
	public Set<Prayer> getActivePrayers() { return prayers; }
	public boolean isRunEnabled() { return runEnabled; }
	public void setRunEnabled(boolean runEnabled) { this.runEnabled = runEnabled; }
	public int getRunEnergy() { return runEnergy; }
	public void setRunEnergy(int runEnergy) { this.runEnergy = runEnergy; }
	public boolean isStaminaBoosted() { return staminaBoosted; }
	public void setStaminaBoosted(boolean staminaBoosted) { this.staminaBoosted = staminaBoosted; }
	public boolean isSpecEnabled() { return specEnabled; }
	public void setSpecEnabled(boolean specEnabled) { this.specEnabled = specEnabled; }
	public int getSpecEnergy() { return specEnergy; }
	public void setSpecEnergy(int specEnergy) { this.specEnergy = specEnergy; }
	public List<World> getWorlds() { return worlds; }
	public World getWorld() { return world; }
	public void setWorld(World world) { this.world = world; }
	public boolean isBankOpen() { return bankOpen; }
	public void setBankOpen(boolean bankOpen) { this.bankOpen = bankOpen; }

	/** Records an action that the plug-in took, in order. */
	public void log(String action) { actions.add(action); }
	public List<String> getActions() { return actions; }
}
