package app.killcount;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.saradomin.SquireSaraConfig;

@TaskDesc(name = "Restoring Prayer at Altar", priority = 30)
public class RestorePrayerTask extends Task
{

    private final SquireSaraConfig config;

    @Inject
    public RestorePrayerTask(
            SquireSaraConfig config,
            NpcTracker playerStatus
    )
    {
        this.config = config;
        this.playerStatus = playerStatus;
    }

    private final NpcTracker playerStatus;
    @Override
    public boolean run()
    {
        return false;
    }
}
