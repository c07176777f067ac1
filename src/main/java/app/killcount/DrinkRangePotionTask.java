package app.killcount;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Drinking range potion")
public class DrinkRangePotionTask extends Task {
    private static String[] decodedStrings;
    private static int[] constants;

    static {
        initConstants();
        initStrings();
    }

    private final NpcTracker context;

    private static boolean isZero(int n) {
        return ((n ^ constants[0]) | n) == constants[0];
    }

    private static void initStrings() {
        decodedStrings = new String[constants[5]];
        decodedStrings[constants[0]] = xorDecode("", "");
        decodedStrings[constants[3]] = xorDecode("", "");
        decodedStrings[constants[4]] = xorDecode("", "");
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    private static void initConstants() {
        constants = new int[6];
        constants[0] = 0;
        constants[1] = 20;
        constants[2] = 6;
        constants[3] = 1 >= 2 ? 3 : 1;
        constants[4] = 2 > 1 ? 2 : 1;
        constants[5] = 2 >= 3 ? 1 + 0 + 2 : 2 + 1;
    }

    @Inject
    public DrinkRangePotionTask(NpcTracker context) {
        this.context = context;
    }

    @Override
    public boolean run() {
        if (isZero(context.isLocalPlayerInArea() ? constants[3] : 0) || isNonZero(context.isBossAlive() ? constants[3] : 0)) {
            return constants[0] != 0;
        }

        if (isGreaterThan(context.getTicksRemaining(), constants[1])) {
            return constants[0] != 0;
        }

        if (isNotNull(context.getTarget()) && isNonZero(context.getTarget().isLiveOrAnimating() ? constants[3] : 0)) {
            return constants[0] != 0;
        }

        final Item potion = Inventory.getFirst(item ->
                isNonZero(item.getName().toLowerCase().contains(decodedStrings[constants[3]]) ? constants[3] : 0)
                        || isNonZero(item.getName().toLowerCase().contains(decodedStrings[constants[4]]) ? constants[3] : 0));
        if (isNull(potion)) {
            return constants[0] != 0;
        }

        // Skip while the current ranged boost is still above the threshold
        if (isGreaterThan(Skills.getBoostedLevel(Skill.RANGED) - Skills.getLevel(Skill.RANGED), constants[2])) {
            return constants[0] != 0;
        }

        potion.interact(decodedStrings[constants[0]]);
        return constants[3] != 0;
    }

    private static boolean isNotNull(Object obj) {
        return obj != null;
    }

    private static boolean isNonZero(int n) {
        return ((constants[0] ^ n) | n) != 0;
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

    private static boolean isGreaterThan(int left, int right) {
        return left > right;
    }
}
