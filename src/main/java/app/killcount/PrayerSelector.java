package app.killcount;

import com.google.inject.Singleton;

import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.events.AnimationChanged;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;

@Singleton
public class PrayerSelector {
    private Prayer replaced;
    private Prayer protection = Prayer.PROTECT_FROM_MAGIC;

    // A minion animating while it attacks the local player sets the protection against it
    @Subscribe
    public void onAnimationChanged(AnimationChanged event) {
        if (!(event.getActor() instanceof NPC) || event.getActor().getInteracting() != Players.getLocal()) {
            return;
        }
        MinionType type = MinionType.find((NPC) event.getActor());
        if (type == null || type.getProtection() == protection) {
            return;
        }
        replaced = protection;
        protection = type.getProtection();
    }

    // index 1: the protection to have on now; index 0: the one that the last change replaced
    public Prayer getPrayer(int index, boolean bossAlive) {
        if (index == 0) {
            return replaced;
        }
        return bossAlive ? Prayer.PROTECT_FROM_MAGIC : protection;
    }
}
