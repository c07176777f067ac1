/*
 * Describes a fixed walking route inside one map region as route points in region coordinates,
 * plus separate home, bank and altar spots. It converts them to world points in the current
 * instance around the local player. The static block fills the numeric table first and then builds
 * the spots and the ordered route, so every later lookup depends on that order. Position queries
 * compare the player's exact tile with converted points, and next-point lookups step forward
 * through the route list, wrapping from the last entry to the first. Each route point carries a
 * boolean flag that isFlagged reports for the tile the player stands on.
 */
package app.killcount;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

public class RegionChecker
{
    /**
     * Flag per route point, keyed by the same RegionPoint instances stored in points, so lookups
     * rely on RegionPoint equality.
     */
    private static final HashMap<RegionPoint, Boolean> pointFlags = new HashMap<>();
    /**
     * Order matters: the next-point methods advance by one index and wrap, so the final entry
     * (24,24) is followed by (26,18).
     */
    private static final List<RegionPoint> points = new ArrayList<>();
    private static final RegionPoint homePoint;
    private static final RegionPoint bankPoint;
    private static final RegionPoint altarPoint;
    /**
     * Taken from intTable[1], which is also passed as the region of every point built here.
     */
    public static final int REGION_ID;
    private static int[] intTable;

    static
    {
        // Must run before anything else here reads intTable, otherwise the reads below throw a
        // NullPointerException.
        initConstants();
        REGION_ID = RegionChecker.intTable[1];
        // Every spot and route point uses plane intTable[0], which is 0, and region intTable[1].
        homePoint = new RegionPoint(27, 24, RegionChecker.intTable[0], RegionChecker.intTable[1]);
        bankPoint = new RegionPoint(27, 17, RegionChecker.intTable[0], RegionChecker.intTable[1]);
        altarPoint = new RegionPoint(27, 21, RegionChecker.intTable[0], RegionChecker.intTable[1]);
        // intTable[3] is 1 and intTable[0] is 0, so these comparisons give true and false
        // respectively; points are flagged or unflagged in exactly this list order.
        addPoint(26, 18, RegionChecker.intTable[3] != 0);
        addPoint(26, 17, RegionChecker.intTable[0] != 0);
        addPoint(26, 14, RegionChecker.intTable[3] != 0);
        addPoint(26, 13, RegionChecker.intTable[0] != 0);
        addPoint(26, 10, RegionChecker.intTable[3] != 0);
        addPoint(20, 10, RegionChecker.intTable[3] != 0);
        addPoint(19, 10, RegionChecker.intTable[0] != 0);
        addPoint(16, 10, RegionChecker.intTable[3] != 0);
        addPoint(15, 10, RegionChecker.intTable[0] != 0);
        addPoint(11, 14, RegionChecker.intTable[3] != 0);
        addPoint(9, 19, RegionChecker.intTable[3] != 0);
        addPoint(9, 24, RegionChecker.intTable[3] != 0);
        addPoint(11, 26, RegionChecker.intTable[0] != 0);
        addPoint(15, 27, RegionChecker.intTable[3] != 0);
        addPoint(20, 26, RegionChecker.intTable[3] != 0);
        addPoint(21, 26, RegionChecker.intTable[0] != 0);
        addPoint(24, 24, RegionChecker.intTable[3] != 0);
    }

    public static boolean isAtHome()
    {
        // Exact tile match: standing one tile off the converted home point counts as not at home,
        // and a null conversion never equals the player's location.
        return Players.getLocal().getWorldLocation().equals(toLocalWorldPoint(RegionChecker.homePoint));
    }

    public WorldPoint getHomeLocation()
    {
        return toLocalWorldPoint(RegionChecker.homePoint);
    }

    public boolean isAtBank()
    {
        return Players.getLocal().getWorldLocation().equals(toLocalWorldPoint(RegionChecker.bankPoint));
    }

    public boolean isAtAltar()
    {
        return Players.getLocal().getWorldLocation().equals(toLocalWorldPoint(RegionChecker.altarPoint));
    }

    public WorldPoint getBankLocation()
    {
        return toLocalWorldPoint(RegionChecker.bankPoint);
    }

    public WorldPoint getFirstLocation()
    {
        // intTable[0] is 0, so this is the route's first point, (26,18).
        return toLocalWorldPoint(RegionChecker.points.get(RegionChecker.intTable[0]));
    }


    public boolean isFlagged()
    {
        // Home always counts as flagged; elsewhere the current route point's flag is used, and an
        // off-route tile (getCurrentPoint gives null) falls back to false because no null key is
        // ever stored.
        return isTrue(isAtHome() ? 1 : 0) ? (RegionChecker.intTable[3] != 0) : RegionChecker.pointFlags.getOrDefault(getCurrentPoint(), RegionChecker.intTable[0] != 0);
    }

    // Registers a route point together with its flag
    private static void addPoint(int x, int y, boolean flag)
    {
        final RegionPoint point = new RegionPoint(x, y, RegionChecker.intTable[0], RegionChecker.intTable[1]);
        RegionChecker.points.add(point);
        RegionChecker.pointFlags.put(point, flag);
    }

    public WorldPoint getNearestNextLocation()
    {
        final RegionPoint current = RegionPoint.fromWorld(Players.getLocal().getWorldLocation());
        RegionPoint nearest = null;
        double distance = Double.MAX_VALUE;
        for (final RegionPoint point : RegionChecker.points)
        {
            final double dist = point.distanceTo(current);
            // Strict less-than keeps the earlier point when two are equally distant, so ties
            // resolve in list order.
            if (isNegative(compareDoubles(dist, distance)))
            {
                distance = dist;
                nearest = point;
            }
        }
        // Returns the point after the nearest one, not the nearest itself; e.g. standing closest
        // to (9,24) yields (11,26).
        return toLocalWorldPoint(this.nextPoint(nearest));
    }


    public RegionPoint nextPoint(final RegionPoint target)
    {
        final int index = RegionChecker.points.indexOf(target);
        // intTable[2] is -1, the indexOf result for a point not on the route (home or null
        // included), which yields null; otherwise index plus one modulo the list size, so the last
        // point maps back to index 0.
        return intsEqual(index, RegionChecker.intTable[2]) ? null : RegionChecker.points.get((index + RegionChecker.intTable[3]) % RegionChecker.points.size());
    }


    public RegionPoint getCurrentPoint()
    {
        final WorldPoint point = Players.getLocal().getWorldLocation();
        // Route points are checked before home, so a route point on the home tile would win; null
        // is returned when the player is on neither.
        for (final RegionPoint p : RegionChecker.points)
        {
            if (isTrue(point.equals(toLocalWorldPoint(p)) ? 1 : 0))
            {
                return p;
            }
        }
        if (isTrue(point.equals(toLocalWorldPoint(RegionChecker.homePoint)) ? 1 : 0))
        {
            return RegionChecker.homePoint;
        }
        return null;
    }

    public RegionPoint getNextPoint()
    {
        if (isTrue(isAtHome() ? 1 : 0))
        {
            // From home the route starts over at its first point.
            return RegionChecker.points.get(RegionChecker.intTable[0]);
        }
        final RegionPoint point = getCurrentPoint();
        final int index = RegionChecker.points.indexOf(point);
        // Off the route, getCurrentPoint gives null or the home point, neither of which is in
        // points, so the result is null.
        return intsEqual(index, RegionChecker.intTable[2]) ? null : RegionChecker.points.get((index + RegionChecker.intTable[3]) % RegionChecker.points.size());
    }

    // Maps a region point into the current instance and picks the closest match on the client's plane
    public static WorldPoint toLocalWorldPoint(final RegionPoint point)
    {
        final Client client = Static.getClient();
        // toLocalInstance may give several copies of the point; only those on the client's current
        // plane are kept, the one closest to the local player is chosen, and null is returned if
        // none are on that plane.
        return WorldPoint.toLocalInstance(client, point.toWorld()).stream().filter(wp -> intsEqual(wp.getPlane(), client.getPlane()) ? (RegionChecker.intTable[3] != 0) : (RegionChecker.intTable[0] != 0)).min(Comparator.comparingInt(wp -> wp.distanceTo(Players.getLocal()))).orElse(null);
    }

    private static int compareDoubles(final double left, final double right)
    {
        // Any comparison involving NaN falls through to 1, so a NaN distance never becomes the
        // nearest.
        return (left < right) ? -1 : ((left == right) ? 0 : 1);
    }


    private static boolean intsEqual(final int left, final int right)
    {
        return left == right;
    }

    private static boolean isTrue(final int n)
    {
        return n != 0;
    }

    private static boolean isNegative(final int n)
    {
        return n < 0;
    }

    private static void initConstants()
    {
        RegionChecker.intTable = new int[19];
        RegionChecker.intTable[0] = 0;
        RegionChecker.intTable[1] = 11602;
        RegionChecker.intTable[2] = -" ".length();
        RegionChecker.intTable[3] = " ".length();
        RegionChecker.intTable[4] = 27;
        RegionChecker.intTable[5] = 24;
        RegionChecker.intTable[6] = 17;
        RegionChecker.intTable[7] = 21;
        RegionChecker.intTable[8] = 26;
        RegionChecker.intTable[9] = 18;
        RegionChecker.intTable[10] = 14;
        RegionChecker.intTable[11] = 13;
        RegionChecker.intTable[12] = 10;
        RegionChecker.intTable[13] = 20;
        RegionChecker.intTable[14] = 19;
        RegionChecker.intTable[15] = 16;
        RegionChecker.intTable[16] = 15;
        RegionChecker.intTable[17] = 11;
        RegionChecker.intTable[18] = 9;
    }
}
