package app.killcount;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.saradomin.SquireSaraConfig;

import java.awt.image.BufferedImage;
import java.util.EnumSet;
import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.World;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.widgets.WidgetInfo;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.bankloadouts.LoadoutSelection;
import net.runelite.client.plugins.squire.inventory.InventorySetup;
import org.junit.jupiter.api.Test;

// The plug-in's listeners, overlay and tasks, one test each on a scene of its own, through the plug-in as the host starts it.
class TasksTest extends PluginTest {

    @Test
    void startRegistersTheListenersAndTasksAndStopUndoesIt() throws Exception {
        NPC boss = boss();
        NPC bree = npc(2208, "Bree", room(25, 25));
        bree.setInteracting(me);
        start();
        NpcTracker tracker = get(NpcTracker.class);
        PrayerSelector selector = get(PrayerSelector.class);
        assertEquals(1, host.overlayManager.getOverlays().size());
        host.eventBus.post(new AnimationChanged(bree));
        assertFalse(tick().isEmpty());
        assertSame(boss, tracker.getTarget().getNpc());
        assertEquals(Prayer.PROTECT_FROM_MISSILES, selector.getPrayer(1, false));

        host.stop();
        assertTrue(host.overlayManager.getOverlays().isEmpty());
        host.eventBus.post(new AnimationChanged(npc(2206, "Starlight", room(24, 24))));
        assertTrue(tick().isEmpty());
        assertEquals(Prayer.PROTECT_FROM_MISSILES, selector.getPrayer(1, false));
    }

    @Test
    void overlayDrawsTitleAndFiveLinesUnlessPaintIsDisabled() throws Exception {
        boss();
        start();
        tick();
        BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        // The labels are hidden texts: empty or null at run time, both drawn as empty
        assertEquals(List.of("", ": true", ": true", ": 0", ": Attacking Zilyana", ": false"),
                host.drawOverlays(image.createGraphics()));
        plugin.setPaintDisabled(true);
        assertTrue(host.drawOverlays(image.createGraphics()).isEmpty());
    }

    @Test
    void trackerFollowsBossKillCountRoomAndRespawn() throws Exception {
        NPC boss = boss();
        client.setVarbit(12867, 2);
        client.setVarbit(3972, 20);
        start();
        NpcTracker tracker = get(NpcTracker.class);
        assertNull(tracker.getTarget());
        tick();
        assertSame(boss, tracker.getTarget().getNpc());
        assertTrue(tracker.isBossAlive());
        assertEquals(25, tracker.getRequiredKillCount());
        assertEquals(20, tracker.getKillCount());
        assertTrue(tracker.isLocalPlayerInArea());
        assertEquals(250 - client.getTickCount(), tracker.getTicksRemaining());
        assertFalse(tracker.isWidgetVisible());
        client.setWidgetVisible(406 << 16 | 16, true);
        assertTrue(tracker.isWidgetVisible());
    }

    @Test
    void flickKeepsProtectionFromTheAttackingMinionAndTheRangedPrayer() throws Exception {
        NPC bree = npc(2208, "Bree", room(25, 25));
        NPC starlight = npc(2206, "Starlight", room(26, 26));
        bree.setInteracting(me);
        starlight.setInteracting(me);
        set("rangePrayer", SquireSaraConfig.RangePrayer.EAGLE_EYE);
        start();
        host.eventBus.post(new AnimationChanged(bree));
        tick();
        assertEquals(EnumSet.of(Prayer.EAGLE_EYE, Prayer.PROTECT_FROM_MISSILES), client.getActivePrayers());
        host.eventBus.post(new AnimationChanged(starlight));
        tick();
        assertEquals(EnumSet.of(Prayer.EAGLE_EYE, Prayer.PROTECT_FROM_MELEE), client.getActivePrayers());
    }

    @Test
    void prayersOutsideTheRoomAreOffWhenIdleAndOnWhileFighting() throws Exception {
        me.setWorldLocation(room(27, 50));
        client.getActivePrayers().add(Prayer.PROTECT_ITEM);
        client.getActivePrayers().add(Prayer.EAGLE_EYE);
        start();
        tick();
        assertTrue(client.getActivePrayers().isEmpty());
        me.setInteracting(npc(2211, "Spiritual ranger", room(27, 52)));
        tick();
        assertEquals(EnumSet.of(Prayer.PROTECT_FROM_MAGIC, Prayer.RIGOUR), client.getActivePrayers());
    }

    @Test
    void runIsTurnedOn() throws Exception {
        start();
        assertTrue(tick().contains("toggle run"));
        assertTrue(client.isRunEnabled());
    }

    @Test
    void returnsToTheStartTileBetweenKills() throws Exception {
        me.setWorldLocation(room(20, 28));
        start();
        assertTrue(tick().contains("walk " + room(27, 24)));
        assertEquals(room(27, 24), me.getWorldLocation());
    }

    @Test
    void bowIsEquippedOutsideTheFightOnlyWithTheBlowpipe() throws Exception {
        me.setWorldLocation(room(27, 50));
        client.getInventory().add(0, new Item(25865, "Bow of faerdhinen", 1));
        start();
        assertFalse(tick().contains("interact Bow of faerdhinen: null"));
        set("useBlowpipe", true);
        // The bow's hidden name is the empty text at run time, which every name contains; its option is null
        assertTrue(tick().contains("interact Bow of faerdhinen: null"));
    }

    @Test
    void rangePotionIsDrunkBeforeTheRespawn() throws Exception {
        client.getInventory().add(0, new Item(2444, "Ranging potion(4)", 1));
        npc(2207, "Growler", room(10, 20));
        start();
        client.setTickCount(client.getTickCount() + 135);
        // The potion's hidden names and option are the empty text at run time
        assertTrue(tick().contains("interact Ranging potion(4): "));
        client.setSkill(Skill.RANGED, 99, 106);
        assertFalse(tick().contains("interact Ranging potion(4): "));
    }

    @Test
    void kitesAlongTheRoute() throws Exception {
        me.setInteracting(boss());
        start();
        assertTrue(tick().contains("walk " + room(26, 18)));
        assertTrue(tick().contains("walk " + room(26, 17)));
    }

    @Test
    void attacksTheBossFromAFlaggedTile() throws Exception {
        boss();
        start();
        // The boss's name and the attack option are hidden: the empty text at run time
        assertTrue(tick().contains("interact : "));
        assertTrue(client.isRunEnabled());
    }

    @Test
    void killsStarlightFirstThenGrowler() throws Exception {
        npc(2208, "Bree", room(10, 20));
        npc(2207, "Growler", room(11, 20));
        NPC starlight = npc(2206, "Starlight", room(12, 20));
        start();
        // The attack option is hidden: the empty text at run time
        assertTrue(tick().contains("interact Starlight: "));
        starlight.setDead(true);
        assertTrue(tick().contains("interact Growler: "));
    }

    @Test
    void eatsAtTheConfiguredHitpoints() throws Exception {
        // The food's hidden name is the empty text at run time; its option is null
        client.getInventory().add(new Item(385, "", 1));
        client.setSkill(Skill.HITPOINTS, 99, 40);
        set("eatFoodAt", 30);
        start();
        assertFalse(tick().contains("interact : null"));
        set("eatFoodAt", 50);
        assertTrue(tick().contains("interact : null"));
    }

    @Test
    void staminaWaitsWhileTheBossIsDeadOrRunEnergyIsHigh() throws Exception {
        NPC boss = boss();
        me.setWorldLocation(room(20, 24));
        client.setRunEnergy(10);
        start();
        tick();
        DrinkStaminaDoseTask task = get(DrinkStaminaDoseTask.class);
        // The dose's hidden name is null at run time, so the drink itself cannot be reached
        client.setStaminaBoosted(true);
        assertFalse(task.run());
        boss.setDead(true);
        client.setStaminaBoosted(false);
        assertFalse(task.run());
    }

    @Test
    void killCountWalksToTheAnchorHopsWithoutTargetAndAttacks() throws Exception {
        me.setWorldLocation(new WorldPoint(2900, 5290, 2));
        client.setWidgetVisible(406 << 16 | 16, true);
        World members = new World(302, true, true);
        client.getWorlds().add(new World(301, false, true));
        client.getWorlds().add(members);
        start();
        assertTrue(tick().contains("walk 2905,5301,2"));
        assertTrue(tick().contains("hop 302"));
        assertSame(members, client.getWorld());
        // The followers' hidden names are null at run time; the attack option is the empty text
        npc(2211, null, new WorldPoint(2906, 5302, 2));
        assertTrue(tick().contains("interact null: "));
    }

    @Test
    void bonesToPeachesIsCastOrTheTabletBroken() throws Exception {
        // The bones' hidden names are null at run time; the tablet's option is the empty text
        client.getInventory().add(new Item(526, null, 1));
        start();
        assertTrue(tick().contains("cast BONES_TO_PEACHES"));
        client.getInventory().add(new Item(8015, "Bones to peaches", 1));
        assertTrue(tick().contains("interact Bones to peaches: "));
    }

    @Test
    void peachesWaitWhileTheBossLivesOrHealthIsNearlyFull() throws Exception {
        NPC boss = boss();
        client.setSkill(Skill.HITPOINTS, 99, 80);
        start();
        tick();
        ConsumePeachesTask task = get(ConsumePeachesTask.class);
        // The peach's hidden name is null at run time, so eating one cannot be reached
        assertFalse(task.run());
        boss.setDead(true);
        client.setSkill(Skill.HITPOINTS, 99, 92);
        assertFalse(task.run());
    }

    @Test
    void highAlchsAnAlchItem() throws Exception {
        // The alch items' hidden names are the empty text or null at run time
        client.getInventory().add(new Item(1079, "", 1));
        start();
        List<String> actions = tick();
        assertTrue(actions.contains("cast HIGH_LEVEL_ALCHEMY"));
        assertTrue(actions.contains("interact : 0,58,1," + WidgetInfo.INVENTORY.getId()));
        client.setSkill(Skill.MAGIC, 50, 50);
        assertFalse(tick().contains("cast HIGH_LEVEL_ALCHEMY"));
    }

    @Test
    void lootsTheMostValuableDrop() throws Exception {
        client.getTileItems().add(new TileItem(811, "Rune dart", 10, true, room(26, 24)));
        client.getTileItems().add(new TileItem(11838, "Saradomin sword", 1, false, room(20, 20)));
        start();
        List<String> actions = tick();
        // The pick-up option is hidden: null at run time
        assertTrue(actions.contains("interact Saradomin sword: null"));
        assertFalse(actions.contains("interact Rune dart: null"));
        // A valuable drop is picked up at once, even while moving
        me.setMoving(true);
        assertTrue(tick().contains("interact Saradomin sword: null"));
    }

    @Test
    void fullInventoryDropsTheCheapestItemOrUsesAPriorityItem() throws Exception {
        set("alch", false);
        for (int i = 0; i < 26; i++) {
            client.getInventory().add(new Item(811, "Rune dart", 1));
        }
        // A priority item: the priority names are hidden, null or the empty text at run time
        client.getInventory().add(new Item(3024, null, 1));
        client.getTileItems().add(new TileItem(11838, "Saradomin sword", 1, false, room(20, 20)));
        start();
        List<String> actions = tick();
        assertTrue(actions.indexOf("interact Rune dart: null") < actions.indexOf("interact Saradomin sword: null"));
        client.setSkill(Skill.HITPOINTS, 99, 94);
        actions = tick();
        assertTrue(actions.contains("interact null: null"));
        assertFalse(actions.contains("interact Saradomin sword: null"));
    }

    @Test
    void teleportsOutWhenSuppliesRunOut() throws Exception {
        client.getInventory().clear();
        start();
        assertEquals(List.of("cast TELEPORT_TO_HOUSE"), tick());
        assertTrue(plugin.isBanking());
        set("altarTeleport", true);
        // The altar's hidden name is the empty text at run time; its option is null
        client.getObjects().add(new TileObject(411, "", room(27, 20)));
        assertEquals(List.of("interact : null"), tick());
    }

    @Test
    void unsticksToTheNextTileOfTheRoute() throws Exception {
        boss();
        me.setWorldLocation(room(25, 18));
        start();
        assertEquals("walk " + room(26, 17), tick().stream().filter(a -> a.startsWith("walk")).findFirst().orElse(null));
    }

    @Test
    void withdrawsTheBankLoadout() throws Exception {
        me.setWorldLocation(new WorldPoint(2916, 3740, 0));
        set("bankLoadout", new LoadoutSelection(new BankLoadout("Trip", new InventorySetup(385, 385, -1))));
        // The bank's hidden name is the empty text at run time
        client.getObjects().add(new TileObject(26645, "", new WorldPoint(2917, 3741, 0)));
        start();
        tick();
        assertTrue(plugin.isBanking());
        assertTrue(tick().contains("walk 2946,3368,0"));
        assertEquals(List.of("open bank", "withdraw Trip"), tick().subList(0, 2));
        assertEquals(2, client.getInventory().stream().filter(item -> item.getId() == 385).count());
    }

    @Test
    void walksToGodwarsAndTakesTheEntrance() throws Exception {
        me.setWorldLocation(new WorldPoint(2950, 3400, 0));
        set("bankLoadout", new LoadoutSelection(new BankLoadout("Trip", new InventorySetup(385))));
        start();
        assertTrue(tick().contains("walk 2915,3746,0"));
        client.getObjects().add(new TileObject(26419, "Rope", new WorldPoint(2917, 3745, 0)));
        // The entrance's option is hidden: null at run time
        assertTrue(tick().contains("interact Rope: null"));
    }

    @Test
    void enteringWaitsWhileNoRopeOrDoorMatches() throws Exception {
        me.setWorldLocation(room(27, 50));
        client.setVarbit(3972, 40);
        client.getObjects().add(new TileObject(26504, "Big door", room(27, 33), "Open"));
        start();
        // The rope's and door's hidden names are null at run time, so no object matches
        assertFalse(get(EnteringRoomTask.class).run());
        assertTrue(client.getActions().isEmpty());
    }
}
