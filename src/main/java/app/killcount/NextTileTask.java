package app.killcount;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(name = "Moving to next tile", priority = 9, register = true)
@Singleton
public class NextTileTask extends Task
{
    private int lastAnimationTick = constants[0];
    private boolean pendingWalk;
    private boolean interrupted = constants[1] != 0;

    private final RegionChecker navigation;
    private final NpcTracker context;

    @Inject
    public NextTileTask(NpcTracker context, RegionChecker navigation)
    {
        this.context = context;
        this.navigation = navigation;
    }

    @Subscribe
    public void onAnimationChanged(AnimationChanged event)
    {
        if (event.getActor() != Players.getLocal())
        {
            return;
        }
        if (event.getActor().getAnimation() == constants[5])
        {
            lastAnimationTick = Static.getClient().getTickCount();
        }
    }

    @Subscribe
    public void onChatMessage(ChatMessage event)
    {
        if (isNonZero(event.getMessage().contains(strings[constants[1]]) ? 1 : 0))
        {
            lastAnimationTick = Static.getClient().getTickCount() + constants[3];
        }
        if (isNonZero(event.getMessage().contains(strings[constants[6]]) ? 1 : 0))
        {
            interrupted = constants[2] != 0;
        }
    }

    @Subscribe
    public void onNpcSpawned(NpcSpawned event)
    {
        if (isZero(event.getNpc().getName().equals(strings[constants[2]]) ? 1 : 0))
        {
            return;
        }

        interrupted = constants[2] != 0;
    }

    @Override
    public boolean run()
    {
        if (isZero(context.isLocalPlayerInArea() ? 1 : 0))
        {
            interrupted = constants[1] != 0;
            pendingWalk = constants[1] != 0;
            return false;
        }

        if (isZero(context.isBossAlive() ? 1 : 0))
        {
            return false;
        }

        WorldPoint homeLocation = navigation.getHomeLocation();

        if (isNonZero(pendingWalk ? 1 : 0) && isZero(homeLocation.equals(Players.getLocal().getWorldLocation()) ? 1 : 0))
        {
            interrupted = constants[1] != 0;
            Movement.walkTo(homeLocation);
            return true;
        }

        RegionPoint nextPoint = navigation.getNextPoint();

        if (isNull(nextPoint))
        {
            return false;
        }

        if (isNull(Players.getLocal().getInteracting()) && isNonZero(navigation.isFlagged() ? 1 : 0))
        {
            return false;
        }

        WorldPoint worldPoint = RegionChecker.toLocalWorldPoint(nextPoint);

        if (isNull(worldPoint))
        {
            return false;
        }

        int currentTickCount = Static.getClient().getTickCount();
        // true when the tracked location is more than three tiles away
            boolean bossFarAway = isGreater(context.getTarget().getNpc().getWorldLocation().distanceTo(Players.getLocal()),
                    constants[3]) ? constants[1] != 0 : constants[2] != 0;
        int ticksSinceAnimation = currentTickCount - lastAnimationTick;

        if (isGreater(ticksSinceAnimation, constants[1])
                && isNotEqual(lastAnimationTick, constants[0])
                && isNonZero(bossFarAway ? 1 : 0)
        && isNonZero(navigation.isFlagged() ? 1 : 0))
        {
            return false;
        }

        if (isNonZero(RegionChecker.isAtHome() ? 1 : 0) && isZero(interrupted ? 1 : 0))
        {
            interrupted = constants[1] != 0;
            sleep(constants[4]);
            return constants[1] != 0;
        }

        if (isNonZero(interrupted ? 1 : 0) && isNonZero(pendingWalk ? 1 : 0))
        {
            pendingWalk = constants[2] != 0;
        }

        Movement.walkTo(worldPoint);
        sleep(1);
        return true;
    }

    private static boolean isNotEqual(int a, int b) {
        return a != b;
    }

    private static boolean isGreater(int a, int b) {
        return a > b;
    }

    private static String decryptBlowfish(String message, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[6], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static String decryptDes(String message, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), constants[7]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[6], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static int[] constants;
    static {
        initConstants();
    }

    private static void initConstants() {
        constants = new int[8];
        constants[0] = -"\u0001".length();
        constants[1] = "\u0001".length();
        constants[2] = (0x80 ^ 0xaf) & ~(0x52 ^ 0x7d);
        constants[3] = 3;
        constants[4] = 0x66 ^ 0x62;
        constants[5] = -(~0x25a1 & 0x65b7) & (~0x2840 & 0x69ff);
        constants[6] = "\u0002".length();
        constants[7] = 85 + 25 - 80 + 109 ^ 54 + 69 - 74 + 82;
    }

    private static String[] strings;
    static {
        initStrings();
    }

    private static void initStrings() {
        strings = new String[constants[3]];
        strings[constants[2]] = decryptBlowfish("rs3CNZneG8Viv8y2l29hicr081LlGTmX", "WJBTI");
        strings[constants[1]] = decryptDes("j5+1/Y+mxKo=", "lfIAx");
        strings[constants[6]] = decryptBlowfish("ak3wJk4hoDnHsAgDacCChgAsWdOt63yp", "ftHXZ");
    }
}
