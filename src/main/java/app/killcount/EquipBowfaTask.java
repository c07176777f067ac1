/*
 * Decides each time run() is called whether to equip an inventory item, and does so by interacting
 * with it. The config, the tracked NPC state and the current target are checked first, and any of
 * them can make run() back off. The item name and the action text are decoded once in the static
 * initializer into the strings array, and the ints table supplies the indices, the tick limit and
 * the cipher mode. run() returns true only when it actually sent an interaction.
 */
package app.killcount;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.saradomin.SquireSaraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Equipping Bowfa")
public class EquipBowfaTask extends Task {
    private final SquireSaraConfig config;
    private final NpcTracker context;
    
    @Inject
    public EquipBowfaTask(SquireSaraConfig config, NpcTracker context) {
        this.config = config;
        this.context = context;
    }
    
    /**
     * Two decoded texts: index 0 is the action passed to interact, and index 1 is the fragment
     * matched against item names.
     */
    private static String[] strings;
    /**
     * Filled by initInts as {0, 10, 1, 2}: array indices, a tick limit of 10, and the value 2,
     * which serves both as the strings array size and as the cipher mode.
     */
    private static int[] ints;
    
    public boolean run() {
        // Since && binds tighter than ||, there are three ways to back off: useBlowpipe is false;
        // a live minion is nearby, the boss is not alive and more than 10 ticks remain (11 backs
        // off, 10 does not); or a target exists and is live or animating.
        if (isZero(config.useBlowpipe() ? 1 : 0) || isNonZero(context.isLiveMinionNearby() ? 1 : 0) && isZero(context.isBossAlive() ? 1 : 0) && isGreaterThan(context.getTicksRemaining(), ints[1]) || isNotNull(context.getTarget()) && isNonZero(context.getTarget().isLiveOrAnimating() ? 1 : 0))
            return off();
        // Picks the first inventory item whose name contains strings[1]; a null result means
        // nothing matched.
        Item item = Inventory.getFirst((candidate) -> candidate.getName().contains(strings[ints[2]]));
        if (!isNotNull(item))
            return off();
        // Sends the action text from strings[0] to the found item, then reports success.
        item.interact(strings[ints[0]]);
        return on();
    }
    
    // Decrypts a Base64 payload with a key derived from the digest of the given key string.
    private static String decryptWithCipher(String encoded, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            // ints[3] is 2, which is the value of Cipher.DECRYPT_MODE.
            cipher.init(ints[3], keySpec);
            byte[] payload = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(payload), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            // Every failure, from lookup through padding, yields null, and the caller stores that
            // null unchanged in the strings array.
            exception.printStackTrace();
            return null;
        }
    }
    
    // Decodes Base64 and XORs each character with the repeating key.
    private static String decryptXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        
        for (int index = 0; index < length; ++index) {
            char current = chars[index];
            // The key index wraps around, so with a 3-character key the fourth character is XORed
            // with key character 0 again.
            result.append((char) (current ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        
        return String.valueOf(result);
    }
    
    private static boolean isNonZero(int value) {
        return value != 0;
    }
    
    private static boolean isZero(int value) {
        return value == 0;
    }
    
    /**
     * Evaluates to false because ints[0] is 0; on() below evaluates to true because ints[2] is 1.
     */
    private static boolean off() {
        return ints[0] != 0;
    }
    
    private static boolean isGreaterThan(int value, int limit) {
        return value > limit;
    }
    
    private static boolean isNotNull(Object value) {
        return value != null;
    }
    
    private static boolean on() {
        return ints[2] != 0;
    }
    
    static {
        // initInts must run first, since initStrings sizes its array with ints[3] and the decrypt
        // helpers read ints[3]; in the reverse order both would read a null array.
        initInts();
        initStrings();
    }
    
    private static void initStrings() {
        strings = new String[ints[3]];
        strings[ints[0]] = decryptWithCipher("", "");
        strings[ints[2]] = decryptXor("", "");
    }
    
    private static void initInts() {
        ints = new int[4];
        ints[0] = 0;
        ints[1] = 10;
        ints[2] = " ".length();
        ints[3] = "  ".length();
    }
}
