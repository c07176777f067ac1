/*
 * Decides on each run whether to leave the fight area and, if so, teleports by the configured
 * method and puts the plugin into banking mode. The decision uses the inventory, the boss state
 * from the tracker, and current health. Two inventory checks are made: whether some item's name
 * begins with one stored string, and whether any item offers another stored action. Health is
 * compared against either the configured eat threshold or a fixed 23. The stored strings are
 * produced once by the static initializer, after the index table they are read through has been
 * filled, and true is returned only after a teleport is attempted.
 */
package app.killcount;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.saradomin.SquireSaraConfig;
import gg.normetro.saradomin.SquireSaradomin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "Teleporting out", priority = 100, blocking = true)
public class TeleportOutTask extends Task
{
    /**
     * Holds 1, 0, 23, 2, 3, 4, 5, 6, 8; most entries serve as indexes into strings.
     */
    private static int[] ints;
    private final SquireSaraConfig config;
    private final NpcTracker state;
    private final SquireSaradomin plugin;
    private static String[] strings;

    @Override
    public boolean run()
    {
        int teleport;
        // ints[6] is 5: when no item name starts with strings[5], teleport starts at 1; otherwise
        // it starts at 0.
        if (isZero(Inventory.contains(item -> item.getName().startsWith(TeleportOutTask.strings[TeleportOutTask.ints[6]])) ? 1 : 0))
        {
            teleport = TeleportOutTask.ints[0];
        }
        else
        {
            teleport = TeleportOutTask.ints[1];
        }
        // ints[5] is 4: the health checks below only apply when no inventory item offers the
        // action strings[4]; when such an item is present the earlier decision stands.
        if (isZero(Inventory.contains(item -> {
            final String s = TeleportOutTask.strings[TeleportOutTask.ints[5]];
            return item.hasAction(action -> s.equals(action));
        }) ? 1 : 0))
        {
            // With the boss alive, leave below the configured eatFoodAt; with it dead, leave below
            // 23. E.g. health 20 and no boss triggers a teleport even when eatFoodAt is 10.
            if (isNonZero(this.state.isBossAlive() ? 1 : 0) && isLess(Combat.getCurrentHealth(), this.config.eatFoodAt()))
            {
                teleport = TeleportOutTask.ints[0];
            }
            else if (isZero(this.state.isBossAlive() ? 1 : 0) && isLess(Combat.getCurrentHealth(), TeleportOutTask.ints[2]))
            {
                teleport = TeleportOutTask.ints[0];
            }
        }
        if (isNonZero(teleport))
        {
            // Outside the tracked area no teleport is cast, but banking is still switched on and
            // false is returned.
            if (isZero(this.state.isLocalPlayerInArea() ? 1 : 0))
            {
                this.plugin.setBanking(TeleportOutTask.ints[0] != 0);
                return TeleportOutTask.ints[1] != 0;
            }
            this.teleport();
            // Banking is set only after teleport() has started the teleport.
            this.plugin.setBanking(TeleportOutTask.ints[0] != 0);
            return TeleportOutTask.ints[0] != 0;
        }
        else
        {
            return TeleportOutTask.ints[1] != 0;
        }
    }

    private static boolean isLess(final int left, final int right)
    {
        return left < right;
    }

    private void teleport()
    {
        if (isNonZero(this.config.altarTeleport() ? 1 : 0))
        {
            // strings[0] names the object to look for and strings[1] is the action used on it;
            // with no such object nearby, the house teleport spell is cast instead.
            final TileObject nearest = TileObjects.getNearest(new String[]{TeleportOutTask.strings[TeleportOutTask.ints[1]]});
            if (isNull(nearest))
            {
                Magic.cast(SpellBook.Standard.TELEPORT_TO_HOUSE);
            }
            else
            {
                nearest.interact(TeleportOutTask.strings[TeleportOutTask.ints[0]]);
            }
        }
        else
        {
            final Item first = Inventory.getFirst(item -> {
                // An array of length 1 holding strings[3]; the matching item is then used with
                // strings[2], and no match falls back to the house teleport spell.
                final String[] array = new String[TeleportOutTask.ints[0]];
                array[TeleportOutTask.ints[1]] = TeleportOutTask.strings[TeleportOutTask.ints[4]];
                return item.hasAction(array);
            });
            if (isNull(first))
            {
                Magic.cast(SpellBook.Standard.TELEPORT_TO_HOUSE);
            }
            else
            {
                first.interact(TeleportOutTask.strings[TeleportOutTask.ints[3]]);
            }
        }
    }

    private static boolean isNull(final Object o)
    {
        return o == null;
    }

    private static void initInts()
    {
        TeleportOutTask.ints = new int[9];
        TeleportOutTask.ints[0] = " ".length();
        TeleportOutTask.ints[1] = 0;
        TeleportOutTask.ints[2] = 23;
        TeleportOutTask.ints[3] = "  ".length();
        TeleportOutTask.ints[4] = "   ".length();
        TeleportOutTask.ints[5] = 4;
        TeleportOutTask.ints[6] = 5;
        TeleportOutTask.ints[7] = 6;
        TeleportOutTask.ints[8] = 8;
    }

    @Inject
    public TeleportOutTask(final NpcTracker state, final SquireSaraConfig config, final SquireSaradomin plugin)
    {
        this.state = state;
        this.config = config;
        this.plugin = plugin;
    }

    private static boolean isZero(final int n)
    {
        return n == 0;
    }

    private static boolean isNonZero(final int n)
    {
        return n != 0;
    }

    private static void initStrings()
    {
        // ints[7] is 6, one slot per stored string; initInts must have run first because every
        // index here comes from ints.
        TeleportOutTask.strings = new String[TeleportOutTask.ints[7]];
        TeleportOutTask.strings[TeleportOutTask.ints[1]] =
                xorDecode("", "");
        TeleportOutTask.strings[TeleportOutTask.ints[0]] =
                desDecrypt("", "");
        TeleportOutTask.strings[TeleportOutTask.ints[3]] =
                desDecrypt("", "");
        TeleportOutTask.strings[TeleportOutTask.ints[4]] =
                xorDecode("", "");
        TeleportOutTask.strings[TeleportOutTask.ints[5]] =
                xorDecode("", "");
        TeleportOutTask.strings[TeleportOutTask.ints[6]] =
                hashedKeyDecrypt("", "");
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String xorDecode(String encoded, final String key)
    {
        // The Base64 bytes are turned into text before the XOR, so the key applies per character
        // rather than per byte.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = TeleportOutTask.ints[1];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int index = TeleportOutTask.ints[1];
        while (isLess(index, length))
        {
            final char c = chars[index];
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++index;
        }
        return String.valueOf(sb);
    }

    private static String hashedKeyDecrypt(final String encoded, final String key)
    {
        try
        {
            // The key is the digest of the key text; mode ints[3] is 2, Cipher.DECRYPT_MODE. Any
            // failure prints the stack trace and returns null, which would then be stored in
            // strings.
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(TeleportOutTask.ints[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static String desDecrypt(final String encoded, final String key)
    {
        try
        {
            // The digest is cut (or zero-padded) to ints[8] = 8 bytes, the DES key length; decrypt
            // mode and null on failure work as in hashedKeyDecrypt.
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), TeleportOutTask.ints[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(TeleportOutTask.ints[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    static
    {
        // initStrings indexes through ints, so it must follow initInts.
        initInts();
        initStrings();
    }
}
