/*
 * Tracks, in game ticks, when an action last started and last ended, as one shared instance
 * through the Singleton binding. markStart and markEnd record the client's current tick count.
 * isCooldownOver and isIdle compare elapsed ticks against a gap of 4.
 */
package app.killcount;

import com.google.inject.Singleton;

import net.unethicalite.client.Static;

@Singleton
public class TickTimer {
    private static int[] ints;
    /**
     * Both marks start at 0, so on a fresh instance the elapsed counts equal the current tick
     * count.
     */
    private int lastStartTick;
    private int lastEndTick;
    
    private int currentTick() {
        return Static.getClient().getTickCount();
    }
    
    public void markStart() {
        this.lastStartTick = this.currentTick();
    }
    
    public boolean isCooldownOver() {
        int sinceStart = this.currentTick() - this.lastStartTick;
        int sinceEnd = this.currentTick() - this.lastEndTick;
        // Example: with a start at tick 100, an end at 102, and the current tick at 106, sinceEnd
        // is 4 and sinceStart is 6, so the result is true. A start marked in this same tick gives
        // sinceStart 0, which is also accepted.
        return (isAtLeast(sinceEnd, ints[0]) && (isZero(sinceStart) || isAtLeast(sinceStart, ints[0]))) ? on() : off();
    }
    
    public void markEnd() {
        this.lastEndTick = this.currentTick();
    }
    
    public boolean isIdle() {
        // Measures from whichever mark is later; with a start at 100 and an end at 103, the timer
        // is idle from tick 107.
        int sinceLast = this.currentTick() - Math.max(this.lastStartTick, this.lastEndTick);
        return (isAtLeast(sinceLast, ints[0]) ? on() : off());
    }
    
    private static boolean isAtLeast(int value, int limit) {
        return value >= limit;
    }
    
    static {
        initInts();
    }
    
    private static boolean isZero(int value) {
        return value == 0;
    }
    
    private static boolean on() {
        return ints[1] != 0;
    }
    
    private static boolean off() {
        return ints[2] != 0;
    }
    
    private static void initInts() {
        ints = new int[3];
        // 4 is the tick gap used by both checks, while entries 1 and 2 make on() true and off()
        // false.
        ints[0] = 4;
        ints[1] = " ".length();
        ints[2] = 0;
    }
}
