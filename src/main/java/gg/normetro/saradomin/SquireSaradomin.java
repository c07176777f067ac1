package gg.normetro.saradomin;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.saradomin.overlay.SaraInfoBox;

import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

import app.killcount.CastBonesToPeachesTask;
import app.killcount.ConsumePeachesTask;
import app.killcount.HighAlchTask;
import app.killcount.LootItemsTask;
import app.killcount.KillMinionsTask;
import app.killcount.ReturnToStartTask;
import app.killcount.DrinkRangePotionTask;
import app.killcount.EquipBowfaTask;
import app.killcount.PrayerSelector;
import app.killcount.NpcTracker;
import app.killcount.RunEnableTask;
import app.killcount.TeleportOutTask;
import app.killcount.WalkToGodwars;
import app.killcount.WithdrawItems;
import app.killcount.DrinkStaminaDoseTask;
import app.killcount.EatFoodTask;
import app.killcount.AttackZilyanaTask;
import app.killcount.FlickPrayersTask;
import app.killcount.UnstickTileTask;
import app.killcount.NextTileTask;
import app.killcount.EnteringRoomTask;
import app.killcount.KillcountTask;
import app.killcount.PrayerTask;

@PluginDescriptor(
        name = "Squire Saradomin",
        enabledByDefault = false
)
public class SquireSaradomin extends SquirePlugin {

    @Inject private SaraInfoBox infoBox;
    @Inject private OverlayManager overlayManager;

    @Inject private NpcTracker npcTracker;
    @Inject private PrayerSelector prayerSelector;
    @Inject private EventBus eventBus;

    private boolean banking = true;

    protected void onStart() {
        overlayManager.add(infoBox);

        eventBus.register(npcTracker);

        eventBus.register(prayerSelector);

        banking = false;
    }

    protected Class<?>[] tasks() {
        return new Class<?>[] {
                ReturnToStartTask.class,
                RunEnableTask.class,
                EquipBowfaTask.class,
                DrinkRangePotionTask.class,
                NextTileTask.class,
                AttackZilyanaTask.class,
                FlickPrayersTask.class,
                KillMinionsTask.class,
                EatFoodTask.class,
                DrinkStaminaDoseTask.class,
                KillcountTask.class,
                PrayerTask.class,
                CastBonesToPeachesTask.class,
                ConsumePeachesTask.class,
                HighAlchTask.class,
                LootItemsTask.class,
                TeleportOutTask.class,
                UnstickTileTask.class,
                WithdrawItems.class,
                WalkToGodwars.class,
                EnteringRoomTask.class
        };
    }

    public boolean isBanking() {
        return banking;
    }

    protected void onStop() {
        overlayManager.remove(infoBox);

        eventBus.unregister(npcTracker);

        eventBus.unregister(prayerSelector);
    }

    public void setBanking(boolean banking) {
        this.banking = banking;
    }

    @Provides
    SquireSaraConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireSaraConfig.class);
    }
}
