package app.killcount;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Returning back to starting tile", blocking = true)
public class ReturnToStartTask extends Task {
    private static int[] constants;

    static {
        initConstants();
    }

    private final NpcTracker context;
    private final RegionChecker startTile;
    private final AlchemyItemFinder lootFinder;

    private static void initConstants() {
        constants = new int[3];
        constants[0] = 0;
        constants[1] = 10;
        constants[2] = 2 >> 1;
    }

    @Inject
    public ReturnToStartTask(NpcTracker context, RegionChecker startTile, AlchemyItemFinder lootFinder) {
        this.context = context;
        this.startTile = startTile;
        this.lootFinder = lootFinder;
    }

    @Override
    public boolean run() {
        if (isZero(context.isLocalPlayerInArea() ? constants[2] : 0)) {
            return constants[0] != 0;
        }

        final TrackedNpc target = context.getTarget();
        if (isNotNull(target) && isNonZero(target.isLiveOrAnimating() ? constants[2] : 0)) {
            return constants[0] != 0;
        }

        if (isNonZero(context.isBossAlive() ? constants[2] : 0)) {
            return constants[0] != 0;
        }

        if (isGreaterThan(context.getTicksRemaining(), constants[1])
                && (!isZero(context.isLiveMinionNearby() ? constants[2] : 0) || isNonZero(lootFinder.findBestTileItem().isPresent() ? constants[2] : 0))) {
            return constants[0] != 0;
        }

        final WorldPoint home = startTile.getHomeLocation();
        if (isNonZero(Movement.shouldWalk() ? constants[2] : 0)
                && isZero(home.equals(Players.getLocal().getWorldLocation()) ? constants[2] : 0)) {
            Movement.walk(home);
        }
        return constants[2] != 0;
    }

    private static boolean isNotNull(Object obj) {
        return obj != null;
    }

    private static boolean isZero(int n) {
        return ((n | constants[0]) ^ n) == (constants[0] ^ n);
    }

    private static boolean isGreaterThan(int left, int right) {
        return left > right;
    }

    private static boolean isNonZero(int n) {
        return ((constants[0] ^ n) | n) != 0;
    }
}
