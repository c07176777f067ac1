/*
 * Runs one step of a kill-count loop each time run() is called. It returns false unless the
 * tracker reports the widget visible, the player outside the area, the count below the requirement
 * and no current target. Otherwise it picks NPC names from a static string table and walks back
 * when more than six tiles from a fixed anchor. It hops to a random members world when no living
 * matching NPC is found, and otherwise interacts with the nearest one. The static initializer
 * fills the constant table before the string table and the anchor, because both read from it.
 */
package app.killcount;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.saradomin.SquireSaraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Worlds;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

/**
 * Walks to the anchor point and attacks the configured NPCs, hopping worlds when none are found.
 */
@TaskDesc(name = "Getting Killcount", priority = 5)
public class KillcountTask extends Task {
        private final Client client;
	/**
	 * Supplies the gating checks in run(): widget visibility, whether the player is in the area,
	 * and the current versus required kill count.
	 */
	private final NpcTracker context;
        private final SquireSaraConfig config;

        /**
         * Filled by initConstants(); entries 0 and 1 hold 0 and 1 and serve as array indices and,
         * through != 0, as the false and true results of run().
         */
        private static int[] constants;
        /**
         * Four decoded strings: indices 0 and 1 are NPC names searched when kcSpirituals is on,
         * index 2 the name searched otherwise, and index 3 the option passed to NPC.interact.
         */
        private static String[] strings;

 	/**
 	 * Final, so it is assigned once in the static block, after the constant table exists, from
 	 * constants[7], constants[8] and plane constants[2], which is 2.
 	 */
 	private static final WorldPoint anchor;

        private static void initConstants() {
    		constants = new int[10];
     		// Each entry folds to a small integer: here 0x22 & ~0x22 gives 0, entries 1 and 2 are
     		// 1 and 2 from string lengths, and entry 6 is 3 the same way.
     		constants[0] = (0x5D ^ 0x7F) & ~(0x81 ^ 0xA3);
     		constants[1] = " ".length();
     		constants[2] = "  ".length();
     		constants[3] = 0x45 ^ 0x43;
     		// Addition binds tighter than ^, so this is 144 ^ 154, which is 10; entry 3 above is
     		// 0x45 ^ 0x43, which is 6, and entry 5 below is 0x32 ^ 0x36, which is 4.
     		constants[4] = 122 + 98 - 204 + 128 ^ 27 + 138 - 87 + 76;
     		constants[5] = (0x4B ^ 0x79) ^ (0x3C ^ 0xA);
     		constants[6] = "   ".length();
    		constants[7] = ~0x40a6 & 0x4bFF;
    		constants[8] = -(~0x529c & 0x5a9F) & (~0x6348 & 0x7FFF);
    		// 0x1D ^ 0x15 gives 8, the number of digest bytes the DES decoder keeps as its key.
    		constants[9] = (0x38 ^ 0x25) ^ (0x59 ^ 0x4c);
	}

        /**
         * Hashes the key, keeps the first 8 bytes as the DES key, base64-decodes the ciphertext
         * and decrypts it; any exception is printed and null is returned instead of an error.
         */
        private static String decryptDesText(String ciphertext, String key) {
    		try {
    			SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[9]), "DES");
    			Cipher cipher = Cipher.getInstance("DES");
    			// constants[2] is 2, the value of Cipher.DECRYPT_MODE.
    			cipher.init(constants[2], secretKey);
    			return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		return null;
	}

        /**
         * Same steps as the DES variant, but the whole digest becomes the key with no truncation.
         */
        private static String decryptAesText(String ciphertext, String key) {
    		try {
    			SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
    			Cipher cipher = Cipher.getInstance("");
    			cipher.init(constants[2], secretKey);
    			return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		return null;
	}

        /**
         * Base64-decodes the text, then XORs each character with the key, cycling from position 0;
         * with a three-character key the fourth character uses key[0] again, since 3 % 3 is 0.
         */
        private static String decodeXorText(String xorText, String xorKey) {
    		String b64decoded = new String(Base64.getDecoder().decode(xorText.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    		StringBuilder decoded = new StringBuilder();
    		int keyPos = constants[0];
    		char[] key = xorKey.toCharArray();
    		for (char c : b64decoded.toCharArray()) {
    			decoded.append((char)(c ^ key[keyPos++ % key.length]));
		}
    		return String.valueOf(decoded);
	}

        private static void initStrings() {
                // Sized by constants[5], which is 4, one slot per decoded string.
                strings = new String[constants[5]];
		strings[constants[0]] = decryptDesText("", "");
                strings[constants[1]] = decryptDesText("", "");
                strings[constants[2]] = decryptAesText("", "");
                strings[constants[6]] = decodeXorText("", "");
        }

        static {
                initConstants();
                initStrings();
		anchor = new WorldPoint(
                        constants[7],
                        constants[8],
                        constants[2]
		);
	}

         private static boolean isGreaterThan(int arg1, int arg2) {
    		 return arg1 > arg2;
     	}

        @Inject
	public KillcountTask(NpcTracker context, SquireSaraConfig config) {
                this.context = context;
                this.config = config;
        	this.client = Static.getClient();
	}

        private static boolean isAtLeast(int arg1, int arg2) {
    		return arg1 >= arg2;
	}

        private static boolean isZero(int arg) {
    		return arg == 0;
	}

        private static boolean isAtMost(int arg1, int arg2) {
    		return arg1 <= arg2;
	}

        private static boolean isNonZero(int arg) {
    		return arg != 0;
	}

        private static boolean isNull(Object arg) {
    		return arg == null;
	}

        private static boolean isNotNull(Object arg) {
    		return arg != null;
	}

	@Override
	public boolean run() {
        	// The task gives up with false if the widget is hidden, the player is inside the area,
        	// the required count is reached, or the player already has a target.
        	if (isZero(context.isWidgetVisible() ? 1 : 0) ||
        	    isNonZero(context.isLocalPlayerInArea() ? 1 : 0) ||
        	    isAtLeast(context.getKillCount(), context.getRequiredKillCount()) ||
        	    isNotNull(Players.getLocal().getInteracting())) {
               		return constants[0] != 0;
        	}

        	// With kcSpirituals on, the search covers the two names in strings 0 and 1; otherwise
        	// only the name in string 2.
        	List<String> npcList = isNonZero(config.kcSpirituals() ? 1 : 0) ? Arrays.asList(strings[constants[0]], strings[constants[1]]) : Arrays.asList(strings[constants[2]]);

        	// Accepts an NPC only if it is alive and its name is in npcList; matches is 1 or 0,
        	// and & 1 turns it into true or false.
        	NPC npc = NPCs.getNearest(
                	(x) -> {
					int matches;
                    			if (isZero(x.isDead() ? 1 : 0) &&
                        		    isNonZero(npcList.contains(x.getName()) ? 1 : 0)) {
						matches = constants[1];
                    			} else {
						matches = constants[0];
                    			}
					return ((matches & 1) != 0);
				}
          	);

        	// Beyond six tiles (constants[3]) from the anchor the task walks back and reports true
        	// without using the NPC result.
        	if (isGreaterThan(Players.getLocal().distanceTo(anchor), constants[3])) {
                	Movement.walkTo(anchor);
	                return constants[1] != 0;
        	} else if (isNull(npc)) {
            		// No target near the anchor: hop to a random members world
            		if (isAtMost(Players.getLocal().distanceTo(anchor), constants[4])) {
                       		// Only worlds that are both members and normal are candidates; the hop
                       		// is followed by sleep(4) before returning true.
                       		Worlds.hopTo(Worlds.getRandom((x) -> {
						int matches;
                        			if (isNonZero(x.isMembers() ? 1 : 0) &&
                            		   	    isNonZero(x.isNormal() ? 1 : 0)) {
							matches = constants[1];
                        			} else {
							matches = constants[0];
                        			}
                        			return ((matches & 1) != 0);
					}));

                        		sleep(constants[5]);

                        		return constants[1] != 0;
                    		} else {
                        		return constants[0] != 0;
                    		}
            		} else {
                		// A target was found near the anchor: send the option in strings[3], pause
                		// with sleep(2), and report true.
                		npc.interact(strings[constants[6]]);
                		sleep(constants[2]);
                		return constants[1] != 0;
            		}
    		}
}
