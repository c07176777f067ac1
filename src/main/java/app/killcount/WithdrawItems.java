package app.killcount;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.saradomin.SquireSaraConfig;
import gg.normetro.saradomin.SquireSaradomin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.CompletableFuture;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

import static java.util.Objects.isNull;
import static java.util.Objects.nonNull;

@TaskDesc(name = "Withdrawing items")
public class WithdrawItems extends BaseSaraTask {

    private final NpcTracker stateGuard;

    private static final String FIRST_OBJECT_NAME = xorDecode("", "");
    private static final String SECOND_OBJECT_NAME = desDecrypt("", "");
    private static final String WITHDRAW_FAILED_MESSAGE = cipherDecrypt("", "");

    private static final int objectId;

    private int retryCount;

    private BankLocation bankLocation;

    private CompletableFuture<Boolean> pendingLoad;

    @Inject
    public WithdrawItems(SquireSaraConfig config,
                         SquireSaradomin plugin,
                         Client client,
                         NpcTracker stateGuard) {
        super(config, plugin, client);
        this.stateGuard = stateGuard;
    }

    @Override
    public boolean run() {
        if (!hasBankLoadoutSelected()) {
            return false;
        }

        if (stateGuard.isWidgetVisible()) {
            return false;
        }

        if (!plugin.isBanking()) {
            if (isMissingLoadoutItems()) {
                TileObject nearest = TileObjects.getNearest(
                        new String[]{
                                FIRST_OBJECT_NAME,
                                SECOND_OBJECT_NAME,
                        }
                );

                if (nonNull(nearest) && Reachable.isInteractable(nearest)) {
                    plugin.setBanking(true);
                }
            }
            return false;
        }

        if (!isMissingLoadoutItems()) {
            plugin.setBanking(false);
            return false;
        }

        BankLoadout loadout = config.bankLoadout().selected(BankLoadout.class);

        if (isNull(loadout)) {
            return false;
        }

        if (!Movement.shouldWalk()) {
            return false;
        }

        if (!Bank.open()) {
            if (isNull(bankLocation)) {
                bankLocation = BankLocation.getNearestCommon();
            }

            Movement.walkTo(bankLocation);
            return true;
        }

        if (!Bank.isOpen()) {
            Bank.open();
            return true;
        }

        if (!BankLoadouts.withdrawWithRetries(loadout, 15)) {
            Log.info(WITHDRAW_FAILED_MESSAGE);
            return false;
        }

        return true;
    }

    static {
        objectId = 26419;
    }

    private static String desDecrypt(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String cipherDecrypt(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = 0;

        while (i < length) {
            char c = chars[i];
            builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
        }

        return String.valueOf(builder);
    }
}
