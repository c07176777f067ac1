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
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Killing minions")
public class KillMinionsTask extends Task {
    private static int[] constants;
    private static String[] decodedStrings;

    static {
        initConstants();
        initStrings();
    }

    private final NpcTracker context;
    private final SquireSaraConfig config;

    @Inject
    public KillMinionsTask(NpcTracker context, SquireSaraConfig config) {
        this.context = context;
        this.config = config;
    }

    private static String decryptAes(String data, String password) {
        try {
            byte[] key = MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[4], secretKeySpec);
            byte[] deobfuscated = cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)));
            return new String(deobfuscated, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isZero(int n) {
        return (n ^ constants[0]) == 0;
    }

    private static boolean isAtLeast(int left, int right) {
        return left >= right;
    }

    private static boolean isGreaterThan(int left, int right) {
        return left > right;
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    private static void initStrings() {
        decodedStrings = new String[constants[5]];
        decodedStrings[constants[0]] = decryptAes("", "");
        decodedStrings[constants[1]] = decryptDes("", "");
        decodedStrings[constants[4]] = xorDecode("", "");
    }

    private static String xorDecode(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        for (char c : data.toCharArray()) {
            decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(decoded);
    }

    private static boolean isNotNull(Object obj) {
        return obj != null;
    }

    private NPC findTargetNpc() {
        final NPC starlight = NPCs.getNearest(MinionType.STARLIGHT.getNpcId());
        if (isNotNull(starlight) && isZero(starlight.isDead() ? constants[1] : 0)) {
            return starlight;
        }

        final NPC growler = NPCs.getNearest(MinionType.GROWLER.getNpcId());
        if (isNotNull(growler) && isZero(growler.isDead() ? constants[1] : 0)) {
            return growler;
        }

        return NPCs.getNearest(npc ->
                isZero(npc.isDead() ? constants[1] : constants[0]) && isEqual(npc.getId(), MinionType.BREE.getNpcId()));
    }

    @Override
    public boolean run() {
        if (isZero(context.isLocalPlayerInArea() ? constants[1] : 0) || isNonZero(context.isBossAlive() ? constants[1] : 0)) {
            return constants[0] != 0;
        }

        final NPC target = findTargetNpc();
        if (isNull(target)) {
            return constants[0] != 0;
        }

        if (isNotNull(Players.getLocal().getInteracting())) {
            return constants[0] != 0;
        }

        if (isNonZero(config.useBlowpipe() ? constants[1] : 0)) {
            final Item item = Inventory.getFirst(decodedStrings[constants[0]]);
            if (isNotNull(item)) {
                item.interact(decodedStrings[constants[1]]);
                return constants[1] != 0;
            } else if (isZero(Combat.isSpecEnabled() ? constants[1] : 0)
                    && isAtLeast(Combat.getSpecEnergy(), constants[2])
                    && isGreaterThan(Combat.getMissingHealth(), constants[3])) {
                Combat.toggleSpec();
            }
        }

        target.interact(decodedStrings[constants[1] << constants[1]]);
        sleep(constants[1] << constants[1]);
        return constants[1] != 0;
    }

    private static boolean isNonZero(int n) {
        return ((constants[0] ^ n) | n) != 0;
    }

    private static void initConstants() {
        constants = new int[7];
        constants[0] = 1 >= 2 ? 2 : 0;
        constants[1] = 1 > 1 ? 2 : 1;
        constants[2] = 50;
        constants[3] = 10;
        constants[4] = 2 < 3 ? 2 : 2;
        constants[5] = 3 >= 4 ? 2 : 3;
        constants[6] = 8;
    }

    private static String decryptDes(String message, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[6]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[4], secretKeySpec);
            byte[] decoded = Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decoded), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isEqual(int left, int right) {
        return left == right;
    }
}
