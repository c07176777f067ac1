/*
 * Checks the rules the tasks depend on: the kite route, the kill count and room area, whether the
 * boss is alive, tick timers, loot choice, task priority, protection choice and run. Most tests
 * build an object directly against the PluginTest scene, where the tick count starts at 100 and
 * the player stands on room(27,24). The tests that call start() go through the host and its
 * injector instead, so they exercise the bound instances.
 */
package app.killcount;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.runelite.api.TileItem;
import net.runelite.api.events.AnimationChanged;
import org.junit.jupiter.api.Test;

// The rules that the tasks rest on.
class RulesTest extends PluginTest {

    @Test
    void routeStartsAtHomeFollowsItsPointsAndWraps() {
        // The start tile room(27,24) is flagged and leads to room(26,18); room(26,17) leads on to
        // room(26,14); room(24,24) is flagged again and leads back to room(26,18).
        RegionChecker route = new RegionChecker();
        assertTrue(route.isFlagged());
        assertEquals(room(26, 18), RegionChecker.toLocalWorldPoint(route.getNextPoint()));
        me.setWorldLocation(room(26, 17));
        assertFalse(route.isFlagged());
        assertEquals(room(26, 14), RegionChecker.toLocalWorldPoint(route.getNextPoint()));
        me.setWorldLocation(room(24, 24));
        assertTrue(route.isFlagged());
        assertEquals(room(26, 18), RegionChecker.toLocalWorldPoint(route.getNextPoint()));
        // A tile off the route has no current or next point and is not flagged, yet
        // getNearestNextLocation still gives a tile to head for, here room(26,18).
        me.setWorldLocation(room(20, 20));
        assertNull(route.getCurrentPoint());
        assertNull(route.getNextPoint());
        assertFalse(route.isFlagged());
        assertEquals(room(26, 18), route.getNearestNextLocation());
    }

    @Test
    void requiredKillCountFollowsTheVarbitsAndTheAreaIsTheRoomsRectangle() {
        NpcTracker tracker = new NpcTracker(client);
        assertEquals(40, tracker.getRequiredKillCount());
        // Each varbit raised to 2 lowers the count: from 40 to 35, then to 30; 12868 at 1 leaves
        // 30, and at 2 drops it to 15.
        client.setVarbit(12865, 2);
        assertEquals(35, tracker.getRequiredKillCount());
        client.setVarbit(12866, 2);
        assertEquals(30, tracker.getRequiredKillCount());
        client.setVarbit(12868, 1);
        assertEquals(30, tracker.getRequiredKillCount());
        client.setVarbit(12868, 2);
        assertEquals(15, tracker.getRequiredKillCount());

        // The corner tiles room(5,9) and room(28,32) are inside the area; one step past either,
        // room(4,9) or room(28,33), is outside.
        assertTrue(tracker.isInArea(room(5, 9)));
        assertTrue(tracker.isInArea(room(28, 32)));
        assertFalse(tracker.isInArea(room(4, 9)));
        assertFalse(tracker.isInArea(room(28, 33)));
        // The area also depends on map region 11602: in region 11601 a tile within the bounds
        // still counts as outside.
        client.setMapRegions(11601);
        assertFalse(tracker.isInArea(room(10, 10)));
    }

    @Test
    void bossCountsAsAliveUntilItDiesOrPlaysItsDeath() {
        NPC boss = boss();
        TrackedNpc tracked = new TrackedNpc(boss);
        assertTrue(tracked.isAlive());
        // The death animation alone ends isAlive, even though the NPC is not yet flagged dead.
        boss.setAnimation(TrackedNpc.DEATH_ANIMATION);
        assertFalse(tracked.isAlive());
        boss.setDead(true);
        // A dead boss still counts while its animation plays, and stops counting once the
        // animation is reset to -1.
        assertTrue(tracked.isLiveOrAnimating());
        boss.setAnimation(-1);
        assertFalse(tracked.isLiveOrAnimating());
    }

    @Test
    void timersWaitFourTicksAfterAStartOrAnEnd() {
        TickTimer timer = new TickTimer();
        // Marked at tick 100, the timer becomes idle and its cooldown ends at 104, four ticks
        // later, not at 103.
        timer.markStart();
        client.setTickCount(103);
        assertFalse(timer.isIdle());
        assertFalse(timer.isCooldownOver());
        client.setTickCount(104);
        assertTrue(timer.isIdle());
        assertTrue(timer.isCooldownOver());
        // Marked as ended at 104, it is busy again at 107 and its cooldown is over at 108, again
        // four ticks later.
        timer.markEnd();
        client.setTickCount(107);
        assertFalse(timer.isIdle());
        assertFalse(timer.isCooldownOver());
        client.setTickCount(108);
        assertTrue(timer.isCooldownOver());
    }

    @Test
    void lootChoiceWeighsQuantityTimesValueThenNearnessInTheRoom() throws Exception {
        start();
        AlchemyItemFinder finder = get(AlchemyItemFinder.class);
        TileItem darts = new TileItem(811, "Rune dart", 300, true, room(20, 20));
        TileItem nearSword = new TileItem(11838, "Saradomin sword", 1, false, room(26, 24));
        // This sword lies in the room but is farther from the player on room(27,24) than nearSword
        // on room(26,24).
        client.getTileItems().add(new TileItem(11838, "Saradomin sword", 1, false, room(10, 10)));
        client.getTileItems().add(nearSword);
        // Ten swords would be worth the most, but room(27,50) lies outside the room's bounds, so
        // they are never chosen.
        client.getTileItems().add(new TileItem(11838, "Saradomin sword", 10, false, room(27, 50)));
        // The coins have no entry in the value map, so even 99999 of them beside the player lose
        // to the sword.
        client.getTileItems().add(new TileItem(995, "Coins", 99999, true, room(27, 23)));
        assertSame(nearSword, finder.findBestTileItem().orElse(null));
        client.getTileItems().add(darts);
        // Three hundred darts at 300 each make 90000, which beats one sword at 75000.
        assertSame(darts, finder.findBestTileItem().orElse(null));

        Item cheap = new Item(811, "Rune dart", 20);
        client.getInventory().add(new Item(11838, "Saradomin sword", 1));
        client.getInventory().add(cheap);
        // Twenty darts at 300 each make 6000, less than the sword's 75000, so the darts are the
        // item to drop.
        assertSame(cheap, finder.findCheapestInventoryItem().orElse(null));
    }

    @Test
    void tasksRunHighestPriorityFirstPastAFailingTask() throws Exception {
        // With the player attacking the boss, the route task walks to room(26,18), the next point
        // from the start tile.
        me.setInteracting(boss());
        start();
        // TeleportOutTask, first, fails on a hidden text; the prayers (25), run (10) and route (9) follow
        assertEquals(List.of("click RIGOUR", "click PROTECT_FROM_MAGIC", "toggle run", "walk " + room(26, 18)), tick());
        assertEquals("Moving to next tile", plugin.getManager().getCurrentTask());
    }

    @Test
    void protectionIsMagicWhileTheBossLivesAndOnlyAttacksOnThePlayerCount() {
        PrayerSelector selector = new PrayerSelector();
        NPC growler = npc(2207, "Growler", room(20, 20));
        // An attack on another player is ignored, so the default magic protection stays in place.
        growler.setInteracting(new Player("Other", room(21, 20)));
        selector.onAnimationChanged(new AnimationChanged(growler));
        NPC boss = boss();
        boss.setInteracting(me);
        // The boss matches no minion id, so its animation changes nothing, and no prayer has been
        // replaced yet.
        selector.onAnimationChanged(new AnimationChanged(boss));
        assertNull(selector.getPrayer(0, false));
        assertEquals(Prayer.PROTECT_FROM_MAGIC, selector.getPrayer(1, false));

        NPC starlight = npc(2206, "Starlight", room(22, 20));
        starlight.setInteracting(me);
        selector.onAnimationChanged(new AnimationChanged(starlight));
        assertEquals(Prayer.PROTECT_FROM_MELEE, selector.getPrayer(1, false));
        // While the boss lives, index 1 always gives magic, whatever minion last attacked.
        assertEquals(Prayer.PROTECT_FROM_MAGIC, selector.getPrayer(1, true));
        // Index 0 ignores bossAlive and returns the prayer that Starlight's change replaced, which
        // was magic.
        assertEquals(Prayer.PROTECT_FROM_MAGIC, selector.getPrayer(0, true));
    }

    @Test
    void runStaysOffUntilTheRespawnWhenConfigured() throws Exception {
        set("turnOffRun", true);
        start();
        assertFalse(tick().contains("toggle run"));
        // Moving the clock 140 ticks past the start makes the next tick toggle run, which the
        // first tick did not do.
        client.setTickCount(client.getTickCount() + 140);
        assertTrue(tick().contains("toggle run"));
    }
}
