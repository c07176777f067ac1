/*
 * Chooses ground items to pick up and inventory items to give up, using per-unit values looked up
 * by item name in one shared static map. A static initializer fills the integer and string tables,
 * then builds ALCH_ITEMS from string entries 1 to 7 and creates the value map; every instance
 * method reads this shared state. findBestTileItem keeps ground items inside the tracker's area
 * that have a known value, drops items on the alch list when config.alch() is false, and picks the
 * highest stack value, nearest first on ties. findCheapestInventoryItem and isLowerValue compare
 * stack totals, so a caller can weigh what it holds against a ground item.
 */
package app.killcount;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.saradomin.SquireSaraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;

@Singleton
public class AlchemyItemFinder {
    private final NpcTracker locationChecker;
    private final SquireSaraConfig config;

    private static final HashMap<String, Integer> itemValues;

    public static final List<String> ALCH_ITEMS;

    private static String[] stringConstants;

    private static int[] intConstants;

    /**
     * Index 0 holds 0, used as loop start and fallback value; index 2 holds -1, the default in the
     * ranking; index 9 holds 8, the DES key length in decryptDesWithKey.
     */
    private static void initIntConstants() {
        intConstants = new int[10];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = -1;
        intConstants[3] = 2;
        intConstants[4] = 3;
        intConstants[5] = 4;
        intConstants[6] = 5;
        intConstants[7] = 6;
        intConstants[8] = 7;
        intConstants[9] = 8;
    }

    // Decodes the obfuscated string table
    private static void initStringConstants() {
        // Entry 0 stays out of ALCH_ITEMS and names the one inventory item
        // findCheapestInventoryItem never returns; entries 1 to 7 become ALCH_ITEMS.
        stringConstants = new String[8];
        stringConstants[0] = decryptDes("", "");
        stringConstants[1] = decryptDes("", "");
        stringConstants[2] = decryptDes("", "");
        stringConstants[3] = decodeXorString("", "");
        stringConstants[4] = decodeXorString("", "");
        stringConstants[5] = decryptDes("", "");
        stringConstants[6] = decodeXorString("", "");
        stringConstants[7] = decryptDesWithKey("", "");
    }

    static {
        // The integer table must be filled first because the decoders read intConstants[0] and
        // intConstants[9], and the string table must exist before ALCH_ITEMS is built from it.
        initIntConstants();
        initStringConstants();
        // Arrays.asList gives a fixed-size list, and any entry whose decoding failed is null here.
        ALCH_ITEMS = Arrays.asList(stringConstants[1], stringConstants[2], stringConstants[3], stringConstants[4], stringConstants[5], stringConstants[6], stringConstants[7]);
        itemValues = new ItemValueMap();
    }

    /**
     * Hashes the password and cuts the digest to 8 bytes, the DES key size, before decrypting the
     * Base64 input; any exception is printed and null is returned.
     */
    private static String decryptDesWithKey(String encoded, String password) {
        try {
            byte[] keyBytes = password.getBytes(StandardCharsets.UTF_8);
            MessageDigest md = MessageDigest.getInstance("");
            keyBytes = md.digest(keyBytes);
            keyBytes = Arrays.copyOf(keyBytes, intConstants[9]);

            SecretKeySpec key = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);

            byte[] plainTextBytes = cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)));

            return new String(plainTextBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same steps as decryptDesWithKey, except the whole digest is used as the key with no
     * truncation.
     */
    private static String decryptDes(String encoded, String password) {
        try {
            byte[] keyBytes = password.getBytes(StandardCharsets.UTF_8);
            MessageDigest md = MessageDigest.getInstance("");
            keyBytes = md.digest(keyBytes);

            SecretKeySpec key = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, key);

            byte[] plainTextBytes = cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)));

            return new String(plainTextBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Base64-decodes, then XORs each character with the key character at i modulo the key length,
     * so with a 3-character key the fifth character uses key character 1.
     */
    private static String decodeXorString(String encodedData, String keyString) {
        encodedData = new String(Base64.getDecoder().decode(encodedData.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = keyString.toCharArray();

        for (int i = intConstants[0], len = encodedData.toCharArray().length; i < len; i++) {
            char encodedChar = encodedData.toCharArray()[i];
            result.append((char) (encodedChar ^ keyChars[(i) % keyChars.length]));
        }
        return String.valueOf(result);
    }

    @Inject
    public AlchemyItemFinder(NpcTracker locationChecker, SquireSaraConfig config) {
        this.locationChecker = locationChecker;
        this.config = config;
    }


    /**
     * Check if the given item is a lower value than the given tile item
     *
     * @param inventoryItem The item in the inventory
     * @param tileItem      The competitor tile item
     * @return If the given item has a lesser value
     */
    public boolean isLowerValue(Item inventoryItem, TileItem tileItem){
        // Both names must be in the map, since get returns null for an unknown name and unboxing
        // it throws. Example: 3 items at 100 give 300, which is not lower than 1 item at 250.
        return itemValues.get(inventoryItem.getName()) * inventoryItem.getQuantity() < itemValues.get(tileItem.getName()) * tileItem.getQuantity();
    }

    /**
     * Finds the most valuable tile item
     *
     * @return The most valuable
     */
    public Optional<TileItem> findBestTileItem() {
        // Only ground items in the tracked area with a non-null, valued name pass this first
        // filter.
        return TileItems.getAll(tileItem -> isNonZero(locationChecker.isInArea(tileItem.getWorldLocation()) ? 1 : intConstants[0]) &&
                isNotNull(tileItem.getName()) &&
                isNonZero(itemValues.containsKey(tileItem.getName()) ? 1 : intConstants[0])
        ).stream().filter(tileItem -> !(isZero(config.alch() ? 1 : intConstants[0]) && !isZero(ALCH_ITEMS.contains(tileItem.getName()) ? 1 : intConstants[0])))
                .max(Comparator.comparingInt((TileItem tileItem) ->
                                tileItem.getQuantity() * itemValues.getOrDefault(tileItem.getName(), intConstants[2])
                        )
                        .thenComparingDouble(tileItem ->
                                -tileItem.getWorldLocation().distanceToHypotenuse(Players.getLocal().getWorldLocation())
                        )
                );
    }

    /**
     * Finds the cheapest inventory item to alch with
     *
     * @return The cheapest item in the inventory
     */
    public Optional<Item> findCheapestInventoryItem() {
        // Ranks by total stack value, not unit value, and returns empty when no held item has a
        // known value.
        return Inventory.getAll(item -> isNotNull(item.getName()) &&
                        isNonZero(itemValues.containsKey(item.getName()) ? 1 : intConstants[0])
                ).stream().filter(item -> isZero(item.getName().equals(stringConstants[0]) ? 1 : intConstants[0]))
                .min(Comparator.comparingInt(i -> itemValues.get(i.getName()) * i.getQuantity()));
    }


    /**
     * Gets the value on one piece of an item
     *
     * @param item The item to get the price of
     * @return How much it is worth
     */
    public int getValue(TileItem item) {
        // Unknown names give 0 here rather than throwing.
        return itemValues.getOrDefault(item.getName(), intConstants[0]);
    }

    /**
     * Callers pass 1 or intConstants[0] (0) to stand for a boolean.
     */
    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }
}
