/*
 * Eats one matching inventory item during the fight when enough health is missing and the shared
 * TickTimer is idle, then restarts that timer so later runs wait until it is idle again. Guards on
 * NpcTracker state, missing health and the timer return early. The item is found by a lowercased
 * name match against a decrypted string and used with a decrypted action. The static initializer
 * fills numbers before strings, because both decrypt helpers depend on numbers.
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
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Consuming peaches", priority = 5, blocking = true)
public class ConsumePeachesTask extends Task {
    /**
     * Shared cooldown: isIdle gates eating here, and markStart restarts it after each use.
     */
    private final TickTimer consumables;
    private final NpcTracker state;
    private static String[] strings;
    /**
     * numbers[1] is both the DES key length and the missing-health threshold; numbers[3] is both
     * the cipher mode and the strings table size.
     */
    private static int[] numbers;

    @Inject
    public ConsumePeachesTask(NpcTracker state, TickTimer consumables) {
        this.state = state;
        this.consumables = consumables;
    }

    // Decodes a Base64 string and decrypts it with DES, keyed by a digest of the key
    private static String decryptDes(String encoded, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), (numbers[1])), "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(numbers[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return null;
    }
    private static boolean isZero(int value)
    {
        return value == 0;
    }

    private static boolean lessThan(int value, int limit)
    {
        return value < limit;
    }

    private static void initNumbers()
    {
        numbers = new int[ 4];
        numbers[0] = ((0XA4 ^ 0XB6) & (~(0X9C ^ 0X8E)));
        numbers[1] = (113 + 167 - 180 + 85 ^ 126 + 63 - 125 + 113);
        numbers[2] = (" ".length());
        numbers[3] = ("  ".length());
    }

    private static boolean isNonZero(int value)
    {
        return value != 0;
    }

    private static boolean isNull(Object object)
    {
        return object == null;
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
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            index++;
            if (-" ".length() > "  ".length())
            {
                return null;
            }
        }
        return String.valueOf(builder);
    }

    private static boolean atLeast(int value, int limit)
    {
        return value >= limit;
    }

    static
    {
        // Order matters, because initStrings sizes its table from numbers and the decrypt helpers
        // read it.
        initNumbers();
        initStrings();
    }

    private static void initStrings()
    {
        strings = new String[ numbers[3]];
        strings[numbers[0]] = decryptXor("", "");
        strings[numbers[2]] = decryptDes("", "");
    }


    @Override
    public boolean run() {
        if(isZero(state.isLocalPlayerInArea() ? (1) : (0)))
        {
            return numbers[0] !=  0;
        }
        if(isNonZero(state.isBossAlive() ? (1) : (0)))
        {
            return numbers[0] !=  0;
        }
        // Eats only when missing health is at least numbers[1]: with a threshold of T, T-1 missing
        // returns early and T proceeds. A timer that is not idle also stops it here.
        if(!atLeast(Combat.getMissingHealth(), numbers[1]) || isZero(consumables.isIdle() ? (1) : (0)))
        {
            return numbers[0] !=  0;
        }
        if(isNonZero(state.isLiveMinionNearby() ? (1) : (0)))
        {
            return numbers[0] !=  0;
        }
        // The item name is lowercased but strings[2] is not, so that string must be lowercase to
        // match; a null result means there is nothing to eat.
        Item first = Inventory.getFirst(item -> item.getName().toLowerCase().contains(strings[numbers[2]]));

        if(isNull(first)){
            return numbers[0] !=  0;
        }
        first.interact(strings[numbers[0]]);

        // Started after the interaction, so the isIdle check above blocks further eating until the
        // timer reports idle again.
        consumables.markStart();

        return numbers[2] !=  0;
    }
}
