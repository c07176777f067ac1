/*
 * Turns on the player's run mode when it is off, unless the configuration asks to keep run off
 * while no boss is alive and more than ten ticks remain according to the tracker. run returns
 * false when it leaves run as it is and true only after toggling.
 */
package app.killcount;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.saradomin.SquireSaraConfig;

import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Enabling run", priority = 10)
public class RunEnableTask extends Task
{
    private static int[] ints;
    private final NpcTracker context;
    private final SquireSaraConfig config;

    @Override
    public boolean run()
    {
        if (isNonZero(Movement.isRunEnabled() ? 1 : 0))
        {
            return RunEnableTask.ints[0] != 0;
        }
        // With turnOffRun set, run stays off between kills only while getTicksRemaining exceeds
        // ints[1] (10); at 10 or fewer, or once the boss is alive, run is toggled.
        if (isNonZero(this.config.turnOffRun() ? 1 : 0) && isZero(this.context.isBossAlive() ? 1 : 0) && isGreater(this.context.getTicksRemaining(), RunEnableTask.ints[1]))
        {
            return RunEnableTask.ints[0] != 0;
        }
        // Only reached when run is off, so the toggle switches it on.
        Movement.toggleRun();
        return RunEnableTask.ints[2] != 0;
    }

    private static boolean isGreater(final int left, final int right)
    {
        return left > right;
    }

    private static boolean isZero(final int n)
    {
        return n == 0;
    }

    private static boolean isNonZero(final int n)
    {
        return n != 0;
    }

    @Inject
    public RunEnableTask(final SquireSaraConfig config, final NpcTracker context)
    {
        this.config = config;
        this.context = context;
    }

    private static void initInts()
    {
        RunEnableTask.ints = new int[3];
        RunEnableTask.ints[0] = 0;
        RunEnableTask.ints[1] = 10;
        RunEnableTask.ints[2] = " ".length();
    }

    static
    {
        initInts();
    }
}
