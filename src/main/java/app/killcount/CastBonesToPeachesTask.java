/*
 * Decides on each run whether to turn bones into peaches during a fight. A chain of guards on
 * NpcTracker state, inventory contents and nearby ground items returns early. Only when every
 * guard passes does it either use an inventory item matched by id or cast Bones to Peaches, then
 * sleep. Item names, the action text and all indices, ids and limits come from the static strings
 * and numbers tables, which the static initializer fills once before any instance runs.
 */
package app.killcount;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "Casting B2P", priority = 6)
public class CastBonesToPeachesTask extends Task {
    /**
     * Filled by initStrings; each slot holds a decrypted value, or null if its decryption threw.
     */
    private static String[] strings;
    /**
     * Shared constants serving as array indices, key length, cipher mode, item ids, a tick
     * threshold and a sleep length; one entry can play several roles, so changing a value affects
     * every use of it.
     */
    private static int[] numbers;
    private final NpcTracker state;

    static
    {
        // initNumbers must run first, because initStrings and every decrypt helper index numbers
        // and would otherwise hit a null array.
        initNumbers();
        initStrings();
    }

    private static boolean lessThan(int value, int limit)
    {
        return value < limit;
    }

    @Inject
    public CastBonesToPeachesTask(NpcTracker state)
    {
        this.state = state;
    }

    // Decodes a Base64 string and decrypts it with DES, keyed by a digest of the key
    private static String decryptDes(String encoded, String key)
    {
        try
        {
            // Arrays.copyOf cuts or zero-pads the digest to numbers[8] bytes because DES takes a
            // fixed-length key, unlike decryptWithDigestKey, which keys with the whole digest.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), (numbers[8]) ), "DES");

            Cipher cipher = Cipher.getInstance("DES");

            // numbers[1] is passed as the Cipher operation mode.
            cipher.init(numbers[1], keySpec);

            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch(Exception exception)
        {
            // Any failure, from an unknown algorithm name to bad padding, is printed and turned
            // into null, so callers store null instead of failing class initialization.
            exception.printStackTrace();
        }
        return null;
    }

    private static void initNumbers()
    {
        numbers = new int[ 9];
        numbers[0] = ((0XA8 ^ 0X9C) & (~(0X18 ^ 0X2C)));
        numbers[1] = ("  ".length());
        numbers[2] = (" ".length());
        numbers[3] = (0X56 ^ 0X21 ^ (0X4F ^ 0X34));
        numbers[4] = ((~0X2081) & 0X3B8F);
        numbers[5] = ((~0X40B0) & 0X5FFF);
        numbers[6] = (138 + 60 - 183 + 183 ^ 23 + 26 - -98 + 47);
        numbers[7] = (" ".length() + " ".length() + " ".length());
        numbers[8] = (0X8C ^ 0X84);
    }

    private static boolean greaterThan(int value, int limit)
    {
        return value > limit;
    }

    private static boolean isZero(int value)
    {
        return value == 0;
    }

    private static boolean isNonZero(int value)
    {
        return value != 0;
    }

    private static boolean isNotNull(Object object)
    {
        return object != null;
    }

    // Decodes a Base64 string and XORs it with the key
    private static String decryptXor(String encoded, String key)
    {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder builder = new StringBuilder();

        char[] keyChars = key.toCharArray();

        int keyIndex = numbers[0];

        char[] chars = encoded.toCharArray();

        int length = chars.length;

        int index = numbers[0];

        while (lessThan(index, length))
        {
            char c = chars[index];

            // The key repeats cyclically: with a three-char key, the fourth input char is XORed
            // with key char 0 again.
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));

            keyIndex++;

            index++;

            if ("  ".length() <= ((0XAA ^ 0XB0) & (~(0X8B ^ 0X91))))
            {
                return null;
            }
        }
        return String.valueOf(builder);
    }

    // Decodes a Base64 string and decrypts it with a key taken from the digest of the key
    private static String decryptWithDigestKey(String encoded, String key)
    {
        try
        {
            // Keys with the full digest, so the digest length has to suit the named cipher.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");

            Cipher cipher = Cipher.getInstance("");

            cipher.init(numbers[1], keySpec);

            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return null;
    }

    private static void initStrings()
    {
        // numbers[6] sets the table size, so every index used below must stay under it.
        strings = new String[ numbers[6]];
        strings[numbers[0]] = decryptWithDigestKey("", "");
        strings[numbers[2]] = decryptDes("", "");
        strings[numbers[1]] = decryptXor("", "");
        strings[numbers[7]] = decryptXor("", "");
    }

    @Override
    public boolean run()
    {
        // Each guard returns the same numbers[0]-based result, so the task stands down outside the
        // area, while the boss or a live minion is present, or when Inventory.contains finds
        // neither of the items named by strings[0] and strings[2].
        if(isZero(state.isLocalPlayerInArea() ? (1) : (0))){
            return numbers[0] !=  0;
        }
        if(isNonZero(state.isBossAlive() ? (1) : (0))){
            return numbers[0] !=  0;
        }
        if(isNonZero(state.isLiveMinionNearby() ? (1) : (0))){
            return numbers[0] !=  0;
        }
        if(isZero(Inventory.contains(strings[numbers[0]], strings[numbers[2]]) ? (1) : (0))){
            return numbers[0] !=  0;
        }
        // Only the ground item's name is lowercased, so strings[7] must be lowercase to match.
        // When such an item lies nearby, the inventory has room and more than numbers[3] ticks
        // remain, the task also stands down.
        if(isNotNull(TileItems.getNearest(item -> item.getName().toLowerCase().contains(strings[numbers[7]]))) && isZero(Inventory.isFull() ? (1) : (0)) && greaterThan(state.getTicksRemaining(), numbers[3])){
            return numbers[0] !=  0;
        }
        // Looks for either of two item ids; if one is held it is used with action strings[1],
        // otherwise Bones to Peaches is cast.
        Item first = Inventory.getFirst(new int[]{numbers[4], numbers[5]});

        if(isNotNull(first)){
            first.interact(strings[numbers[1]]);

            if (-(0X8F ^ 0X8B) > 0)
            {
                return ((0X80 ^ 0XC4) & (~(0X73 ^ 0X37))) != 0;
            }
        }else{
            Magic.cast(SpellBook.Standard.BONES_TO_PEACHES);
        }
        // numbers[6] also sizes the strings table, so changing it alters both the pause and the
        // table.
        sleep(numbers[6]);

        // Only this path returns the numbers[2]-based result, which marks that the task acted.
        return numbers[2] !=  0;
    }
}
