package app.killcount;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Recovering from getting stuck on a tile", priority = 10)
public class UnstickTileTask extends Task
{
    private final RegionChecker navigation;
    private final NpcTracker context;

    @Inject
    public UnstickTileTask(NpcTracker context, RegionChecker navigation)
    {
        this.context = context;
        this.navigation = navigation;
    }

    @Override
    public boolean run()
    {
        if (isZero(context.isLocalPlayerInArea() ? 1 : 0) || isZero(context.isBossAlive() ? 1 : 0))
        {
            return false;
        }

        // Off the route and standing still: walk on to the nearest point's next one
        if (isNull(navigation.getCurrentPoint()) && !isNonZero(Players.getLocal().isMoving() ? 1 : 0))
        {
            WorldPoint point = navigation.getNearestNextLocation();

            if (isNull(point))
            {
                return false;
            }

            Movement.walkTo(point);
            return true;
        }

        return false;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static int[] constants;
    static {
        initConstants();
    }

    private static void initConstants() {
        constants = new int[2];
        constants[0] = (55 + 15 - -56 + 111 ^ 102 + 78 - 21 + 29) & (0x52 ^ 0x23 ^ (0xe5 ^ 0xc5) ^ -" ".length());
        constants[1] = "\u0001".length();
    }
}
