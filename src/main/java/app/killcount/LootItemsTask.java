package app.killcount;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.saradomin.SquireSaraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Looting Items", priority = 5, blocking = true)
public class LootItemsTask extends Task
{

    // Items worth at least this much are looted without waiting
    private static final int HIGH_VALUE_THRESHOLD = 50000;

    private final AlchemyItemFinder lootFinder;
    private final PriorityItemSelector fallbackItems;
    private final NpcTracker playerStatus;
    private final SquireSaraConfig config;

    @Inject
    public LootItemsTask(
            NpcTracker playerStatus,
            AlchemyItemFinder lootFinder,
            PriorityItemSelector fallbackItems,
            SquireSaraConfig config
    )
    {
        this.playerStatus = playerStatus;
        this.lootFinder = lootFinder;
        this.fallbackItems = fallbackItems;
        this.config = config;
    }

    @Override
    public boolean run()
    {
        if (!playerStatus.isLocalPlayerInArea()) return false;

        TileItem bestTileItem = findLootTarget();
        if (bestTileItem == null)
        {
            return false;
        }

        boolean skipDueToValue = lootFinder.getValue(bestTileItem) < HIGH_VALUE_THRESHOLD;

        if (playerStatus.isBossAlive() && skipDueToValue) return false;
        if (skipDueToValue && (playerStatus.isLiveMinionNearby() || Players.getLocal().isMoving()))
        {
            return false;
        }

        if (skipDueToValue && playerStatus.getTicksRemaining() <= 10) return false;

        // Make room in a full inventory before picking up
        if (Inventory.isFull())
        {
            // only needed when the item can't go onto an existing stack
            if (!Inventory.contains(bestTileItem.getId()) || !bestTileItem.isStackable())
            {
                Item fillerItem = Inventory.getFirst(strings[0]);
                if (fillerItem != null)
                {
                    fillerItem.interact(strings[1]);
                    return true;
                }

                Item keyItem = fallbackItems.findPriorityItem();
                if (keyItem != null)
                {
                    String action = strings[2];
                    if (keyItem.hasAction(x -> action.equals(x))) return false;
                    keyItem.interact(strings[3]);
                    return true;
                }

                Item lowest = lootFinder.findCheapestInventoryItem().orElse(null);

                // This shouldn't happen as we know we're full. If this happens, early error exit.
                if (lowest == null) return false;

                // if the item is worth less than the one on the ground, drop it, if not early error exit.
                if (!lootFinder.isLowerValue(lowest, bestTileItem))
                    return false;

                lowest.interact(strings[4]);
                // Fall through to pick up the item.
            }
        }

        // turn run off while picking up items if configured
        if (Movement.isRunEnabled() && config.turnOffRun())
            Movement.toggleRun();

        bestTileItem.interact(strings[5]);
        sleep(1);
        return true;
    }

    private TileItem findLootTarget()
    {
        TileItem bestTileItem = lootFinder.findBestTileItem().orElse(null);
        if (bestTileItem != null && lootFinder.getValue(bestTileItem) >= HIGH_VALUE_THRESHOLD)
            return bestTileItem;

        TileItem nearbyItem = TileItems.getNearest(x ->
                x.getName().toLowerCase().contains(strings[6]) &&
                        Reachable.isInteractable(x)
        );
        if (nearbyItem != null && Combat.getMissingHealth() > 0)
            return nearbyItem;

        return bestTileItem;
    }

    private static String[] strings;

    private static void initStrings()
    {
        strings = new String[7];
        strings[0] = xorDecode("", "");
        strings[1] = xorDecode("", "");
        strings[2] = decryptDes("", "");
        strings[3] = decryptCipher("", "");
        strings[4] = decryptDes("", "");
        strings[5] = decryptCipher("", "");
        strings[6] = xorDecode("", "");
    }

    private static boolean isLessThan(int value, int limit) {
        return value < limit;
    }

    // Decodes a Base64 string and XORs it with the repeating key
    private static String xorDecode(String encodedString, String key) {
        encodedString = new String(Base64.getDecoder().decode(encodedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        var builder = new StringBuilder();
        var keyIndex = 0;
        var chars = encodedString.toCharArray();
        for (int offset = 0, length = chars.length;
             isLessThan(offset, length);
             offset++) {
            var c = chars[offset];
            builder.append((char) (c ^ key.toCharArray()[keyIndex % key.toCharArray().length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }

    private static String decryptCipher(String encryptedText, String secretKeyText)
    {
        try {
            var key = new SecretKeySpec(MessageDigest.getInstance("").digest(secretKeyText.getBytes(StandardCharsets.UTF_8)), "");
            var cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    private static String decryptDes(String encryptedText, String secretKeyText)
    {
        try {
            var key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secretKeyText.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            var cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    static
    {
        initStrings();
    }

}
