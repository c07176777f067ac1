/*
 * Tracks one named NPC and a kill counter from client events on the event bus. The tick, spawn and
 * despawn handlers share the target and lastResetTick fields: a despawn clears the target and
 * stamps the tick, and the next game tick searches for the nearest matching NPC again. The region,
 * area, varbit and widget checks read live client state on each call.
 */
package app.killcount;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.coords.RectangularArea;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.widgets.Widgets;

@Singleton
public class NpcTracker {
	
	private static int[] constants;
	private static final RectangularArea AREA;
	private static String[] strings;
	private final Client client;
	
	private static final int TIMEOUT_TICKS;
	
	private TrackedNpc target;
	
	private int lastResetTick;
	private int despawnCount;
	/**
	 * Holds every numeric value the class reads by index, so it must be filled before any other
	 * static setup.
	 */
	private static void initConstants() {
		constants = new int[23];
		constants[0] = 0;
		constants[1] = 1;
		constants[2] = 2;
		constants[3] = -1;
		constants[4] = 150;
		constants[5] = 11602;
		constants[6] = 3972;
		constants[7] = 12868;
		constants[8] = 15;
		constants[9] = 12867;
		constants[10] = 25;
		constants[11] = 12866;
		constants[12] = 30;
		constants[13] = 12865;
		constants[14] = 35;
		constants[15] = 40;
		constants[16] = 406;
		constants[17] = 16;
		constants[18] = 5;
		constants[19] = 9;
		constants[20] = 28;
		constants[21] = 32;
		constants[22] = 3;
	}
	
	/**
	 * Entries 0 and 1 serve the spawn and despawn name checks, and entry 2 serves the tick search.
	 */
	private static void initStrings() {
		strings = new String[constants[22]];
		strings[constants[0]] = decryptAes("", "");
		strings[constants[1]] = decryptAes("", "");
		strings[constants[2]] = decodeXor("", "");
	}
	
	/**
	 * Checks four varbits in order and returns for the first one equal to 2: 15, 25, 30 or 35, or
	 * 40 when none match. If 12868 is not 2 but 12867 is, the result is 25.
	 */
	public int getRequiredKillCount() {
		if (client.getVarbitValue(12868) == constants[2]) {
			return constants[8];
		} else if (client.getVarbitValue(12867) == constants[2]) {
			return constants[10];
		} else if (client.getVarbitValue(12866) == constants[2]) {
			return constants[12];
		} else if (client.getVarbitValue(12865) == constants[2]) {
			return constants[14];
		} else {
			return constants[15];
		}
	}
	
	@Subscribe
	public void onGameTick(GameTick event) {
		// The search stops once a target exists, and only a despawn clears it.
		if ((null != target)) {
			return;
		}
		NPC npc = NPCs.getNearest(strings[constants[2]]);
		if ((null == npc)) {
			return;
		}
		target = new TrackedNpc(npc);
	}
	
	@Subscribe
	public void onNpcSpawned(NpcSpawned event) {
		if (!event.getNpc().getName().equals(strings[constants[0]])) {
			return;
		}
		// A spawn replaces any current target.
		target = new TrackedNpc(event.getNpc());
	}
	
	@Subscribe
	public void onNpcDespawned(NpcDespawned event) {
		if (!event.getNpc().getName().equals(strings[constants[1]])) {
			return;
		}
		// A despawn counts only while the local player is in the area, but the tick stamp and the
		// target reset happen either way.
		if (isLocalPlayerInArea()) {
			despawnCount += constants[1];
		}
		lastResetTick = client.getTickCount();
		target = null;
	}
	
	public boolean hasTrackedRegion() {
		// Scans the loaded map regions for 11602, returning true on the first match and false when
		// none match.
		for (int region : client.getMapRegions()) {
			if (region == constants[5]) {
				return constants[1] != 0;
			}
		}
		return constants[0] != 0;
	}
	
	public int getTicksRemaining() {
		// -1 means no reset tick. Otherwise it counts down from 150 ticks: a reset at tick 1000
		// with the client now at 1100 gives 50, and the result goes negative once that window has
		// passed.
		if (lastResetTick == constants[3]) {
			return constants[3];
		}
		return lastResetTick + TIMEOUT_TICKS - client.getTickCount();
	}
	
	public int getKillCount() {
		return Vars.getBit(constants[6]);
	}
	
	public boolean isLocalPlayerInArea() {
		WorldPoint pos = Players.getLocal().getWorldLocation();
		return isInArea(pos);
	}
	
	public boolean isInArea(WorldPoint pos) {
		RegionPoint regionPoint = RegionPoint.fromWorld(pos);
		// Outside the tracked region the position is never in the area, whatever its local
		// coordinates are.
		if (!hasTrackedRegion()) {
			return constants[0] != 0;
		}
		// AREA is given in region-local coordinates
		return regionPoint.getX() >= AREA.getMinX() && regionPoint.getX() <= AREA.getMaxX() && regionPoint.getY() >= AREA.getMinY() && regionPoint.getY() <= AREA.getMaxY();
	}
	
	public boolean isLiveMinionNearby() {
		// Matches an NPC that MinionType.find recognises and that is not dead; isMinionNearby
		// drops the dead check.
		return (null != NPCs.getNearest(npc -> !npc.isDead() && (null != MinionType.find(npc))));
	}
	
	public boolean isMinionNearby() {
		return (null != NPCs.getNearest(npc -> (null != MinionType.find(npc))));
	}
	
	public boolean isBossAlive() {
		return target != null && target.isAlive();
	}
	
	public TrackedNpc getTarget() {
		return target;
	}
	
	public int getDespawnCount() {
		return despawnCount;
	}
	
	public boolean isWidgetVisible() {
		return Widgets.isVisible(Widgets.get(constants[16], constants[17]));
	}
	
	public boolean isMatchingName(String name) {
		return constants[0] != 0;
	}
	
	private static String decodeXor(String str, String k) {
		// Base64-decodes the input, then XORs each character with the key characters in turn,
		// wrapping the key index.
		str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		
		StringBuilder sb = new StringBuilder();
		char[] keyChars = k.toCharArray();
		int j = 0;
		
		char[] chars = str.toCharArray();
		int length = chars.length;
		
		for (int i = constants[0]; i < length; ++i) {
			char c = chars[i];
			sb.append((char) (c ^ keyChars[j % keyChars.length]));
			++j;
		}
		
		return String.valueOf(sb);
	}
	
	private static String decryptAes(String encrypted, String key) {
		try {
			MessageDigest sha = MessageDigest.getInstance("");
			byte[] keyBytes = sha.digest(key.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
			Cipher cipher = Cipher.getInstance("");
			// Mode 2 is Cipher.DECRYPT_MODE, and the key bytes are the digest of the key text.
			cipher.init(constants[2], secretKey);
			
			byte[] data = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
			return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	static {
		// Order matters here: initStrings sizes and indexes its array from constants, and the
		// timeout and area are read from it too.
		initConstants();
		initStrings();
		TIMEOUT_TICKS = constants[4];
		AREA = new RectangularArea(constants[18], constants[19], constants[20], constants[21]);
	}
	
	@Inject
	public NpcTracker(Client client) {
		this.client = client;
		// Starts the countdown from the tick at construction.
		this.lastResetTick = client.getTickCount();
	}
}
