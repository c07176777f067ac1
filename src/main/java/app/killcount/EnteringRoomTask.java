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

import net.runelite.api.TileObject;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Worlds;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.client.Static;

@TaskDesc(
        name = "Entering room",
        register = true
)
public class EnteringRoomTask extends Task
{
    private boolean hopPending;

    static { initIntTable(); initStringTable(); }

    private static String decryptBlowfish(String data, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");


            SecretKeySpec keySpec = new SecretKeySpec(md.digest(key.getBytes(
                    StandardCharsets.UTF_8)), "Blowfish");

            Cipher cipher = Cipher.getInstance("Blowfish");

            cipher.init(intTable[4], keySpec);

            return new String(cipher.doFinal(
                    Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    private static boolean isGreater(int first, int second) { return first > second; }
    private static boolean isNotNull(Object obj) { return obj != null; }

    private static int[] intTable;

    // Constants: cipher mode, array sizes and indices, the item id and the amount threshold.
    private static void initIntTable(){
        intTable = new int[0xc];
        intTable[0x0] = 0;
        intTable[0x1] = 1;
        intTable[0x2] = 995;
        intTable[0x3] = 150000;
        intTable[0x4] = 2;
        intTable[0x5] = 3;
        intTable[0x6] = 4;
        intTable[0x7] = 5;
        intTable[0x8] = 6;
        intTable[0x9] = 7;
        intTable[0xa] = 8;
        intTable[0xb] = 9;
    }

    private static String[] stringTable;

    private static void initStringTable() {
        stringTable = new String[intTable[11]];
        stringTable[intTable[0]] = decryptBlowfish("", "");
        stringTable[intTable[1]] = decryptBlowfish("", "");
        stringTable[intTable[4]] = decryptDes("", "tRodr");
        stringTable[intTable[5]] = decryptDes("", "");
        stringTable[intTable[6]] = decryptBlowfish("", "");
        stringTable[intTable[7]] = decryptDes("", "NMayV");
        stringTable[intTable[8]] = decryptBlowfish("", "");
        stringTable[intTable[9]] = decryptBlowfish("", "");
        stringTable[intTable[10]] = decryptBlowfish("", "");
    }
    private static String decryptDes(String data, String key) {
        try {

            MessageDigest md = MessageDigest.getInstance("");
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(md.digest(key.getBytes(StandardCharsets.UTF_8)), intTable[10]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intTable[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private final NpcTracker roomState;

    @Override
    public boolean run() {
        if (isNonZero(roomState.isLocalPlayerInArea() ? 1 : 0)) return flag(0);
        if (isLess(roomState.getKillCount(), roomState.getRequiredKillCount())) return flag(0);
        TileObject rope = TileObjects.getNearest(object -> {
            String[] hasActionArgs = new String[intTable[1]];
            hasActionArgs[intTable[0]] = stringTable[intTable[9]];
            return isNonZero(object.hasAction(hasActionArgs) ? 1 : 0)
                && isNonZero(object.getName().equals(stringTable[intTable[10]]) ? 1 : 0) &&
                isEqual(object.getPlane(), Static.getClient().getPlane()) && isNonZero(Reachable.isInteractable(object) ? 1 : 0) ? flag(1) : flag(0);
        });
        if (isNotNull(rope)) {
            rope.interact(stringTable[intTable[6]]);
            return flag(1);
        }
        TileObject door = TileObjects.getNearest(object -> {
            return isNonZero(object.getName().equals(stringTable[intTable[8]]) ? 1 : 0) && isNonZero(Reachable.isInteractable(object) ? 1 : 0) && isEqual(object.getPlane(), Static.getClient().getPlane()) ? flag(1) : flag(0);
        });
        if (isNotNull(door)) {
            if (isNonZero(shouldHop() ? 1 : 0)) {
                Worlds.hopTo(Worlds.getRandom(world -> isNonZero(world.isNormal() ? 1 : 0) && isNonZero(world.isMembers() ? 1 : 0) ? flag(1) : flag(0)));
                hopPending = flag(0);
                return flag(1);
            }
            String[] postHopArgs = new String[intTable[1]];
            postHopArgs[intTable[0]] = stringTable[intTable[0]];
            if (isNonZero(door.hasAction(postHopArgs) ? 1 : 0)) {
                int stacks = intTable[1];
                int[] itemIds = new int[intTable[1]];
                itemIds[intTable[0]] = intTable[2];
                if (isGreater(Inventory.getCount(stacks != 0, itemIds), intTable[3])) {
                    door.interact(stringTable[intTable[1]]);
                    return flag(1);
                }
            }
            String firstAction = stringTable[intTable[4]];
            String secondAction = stringTable[intTable[5]];
            door.interact(firstAction, secondAction);
            return flag(1);
        }
        return flag(0);
    }

    @Inject
    public EnteringRoomTask(NpcTracker roomState) {
        this.roomState = roomState;
    }

    private static boolean isEqual(int num1, int num2) {
        return num1 == num2;
    }

    // Hops unless no hop was requested and no other player is in the area.
    private boolean shouldHop() {
        return isZero(hopPending ? 1 : 0) && !isZero(Players.getAll(player ->
                roomState.isInArea(player.getWorldLocation())).isEmpty() ? 1 : 0) ? flag(0) : flag(1);
    }

    @Subscribe
    public void onChatMessage(ChatMessage event) {
        if (isNonZero(event.getMessage().contains(stringTable[intTable[7]]) ? 1 : 0)) {
            hopPending = flag(1);
        }
    }

    private static boolean isNonZero(int num) {
        return num != 0;
    }

    private static boolean isZero(int num) { return num == 0; }
    private static boolean isNull(Object obj) { return obj == null; }
    private static boolean isLess(int first, int second) { return first < second; }
    private static boolean flag(int constId) { return intTable[constId] != 0; }

}
