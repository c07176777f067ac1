package app.killcount;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.saradomin.SquireSaraConfig;
import gg.normetro.saradomin.SquireSaradomin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.inventory.InventorySetup;
import net.unethicalite.api.items.Inventory;

import static java.util.Objects.isNull;

public abstract class BaseSaraTask extends Task {

    private static final String EXCLUDED_LOADOUT_NAME = blowfishDecrypt("", "");

    protected final SquireSaraConfig config;
    protected final SquireSaradomin plugin;
    protected final Client client;

    @Inject
    public BaseSaraTask(SquireSaraConfig config, SquireSaradomin plugin, Client client) {
        this.config = config;
        this.plugin = plugin;
        this.client = client;
    }

    protected boolean hasBankLoadoutSelected() {
        return Objects.nonNull(config.bankLoadout().getSelected()) &&
                !config.bankLoadout().getSelected().equals(EXCLUDED_LOADOUT_NAME);
    }

    // True when the inventory holds fewer of some loadout item than the setup lists.
    protected boolean isMissingLoadoutItems() {
        BankLoadout loadout = config.bankLoadout().selected(BankLoadout.class);
        if (isNull(loadout)) {
            return false;
        }

        InventorySetup inventorySetup = loadout.getInventorySetup();

        Map<Integer, Integer> amounts = new HashMap<>();

        for (int itemId : inventorySetup.getIds()) {
            int customQuantity = amounts.getOrDefault(itemId, 0);
            amounts.put(itemId, customQuantity + 1);
        }

        for (int itemId : amounts.keySet()) {
            if (itemId == -1) {
                continue;
            }

            int amount = amounts.get(itemId);

            if (Inventory.getCount(itemId) < amount) {
                return true;
            }
        }

        return false;
    }

    protected boolean isInMapRegion(int regionId) {
        for (int region : client.getMapRegions()) {
            if (region == regionId) {
                return true;
            }
        }
        return false;
    }

    private static String blowfishDecrypt(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
