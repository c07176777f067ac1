/*
 * Manages prayers on each run() call, based on the tracker's area check and whether the local
 * player has a target. With no target it walks every Prayer value and toggles each enabled one,
 * which turns it off. With a target it builds a list of Protect from Magic plus the configured
 * ranged prayers and passes it through setPrayers twice. The first pass reports whether any listed
 * prayer was off, and that decides a short sleep before the second pass.
 */
package app.killcount;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.saradomin.SquireSaraConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.api.widgets.Widgets;

/**
 * Turns off all prayers when idle and sets the protection prayers while fighting.
 */
@TaskDesc(name = "Handling kc prayers", priority = 10)
public class PrayerTask extends Task {
	private final NpcTracker context;
	private final SquireSaraConfig config;

        /**
         * constants[0] is 0 (0x0E & ~0x0E) and constants[1] is 1; they serve as the loop start,
         * the false and true results, and the sleep length.
         */
        private static int[] constants;

        private static void initConstants() {
    		constants = new int[2];
    		constants[0] = (0x66 ^ 0x68) & ~(0x56 ^ 0x58);
    		constants[1] = " ".length();
	}

        private static boolean isLessThan(int arg1, int arg2) {
    		return arg1 < arg2;
	}

	private static boolean isNonZero(int arg) {
    		return arg != 0;
	}

	private static boolean isNull(Object arg) {
    		return arg == null;
	}

	private static boolean isSameObject(Object arg1, Object arg2) {
    		return arg1 == arg2;
	}

	private static boolean isZero(int arg) {
    		return arg == 0;
	}

        static {
                initConstants();
        }

        @Inject
	public PrayerTask(NpcTracker context, SquireSaraConfig config) {
                this.context = context;
                this.config = config;
        }

	@Override
	public boolean run() {
        	// Inside the tracked area nothing is done and false is returned.
        	if (isNonZero(context.isLocalPlayerInArea() ? 1 : 0)) {
                	return constants[0] != 0;
        	} else if (isNull(Players.getLocal().getInteracting())) {
			Prayer[] prayerList = Prayer.values();
			int prayerCount = prayerList.length;
			int prayerIndex = constants[0];
            		// Toggles only prayers that are currently enabled; the empty then-branch is
            		// the disabled case.
            		while (isLessThan(prayerIndex, prayerCount)) {
                    		Prayer prayerItem = prayerList[prayerIndex];
                    		if (isZero(Prayers.isEnabled(prayerItem) ? 1 : 0)) {
                		} else {
                    			Prayers.toggle(prayerItem);
				}

               			prayerIndex++;
            		}

        		return constants[0] != 0;
        	} else {
            		List<Prayer> prayerList = new ArrayList<>();
            		prayerList.add(Prayer.PROTECT_FROM_MAGIC);
            		// PROTECT_FROM_MAGIC always comes first, followed by whatever the configured
            		// range prayer supplies.
            		prayerList.addAll(Arrays.asList(config.rangePrayer().getPrayers()));

            		// The first pass runs with disabling false; a true result means at least one
            		// listed prayer was off, so the task waits before the second pass.
            		if (isNonZero(setPrayers(prayerList, constants[0] != 0) ? 1 : 0)) {
                    		sleep(constants[1]);
			}

            		// The second pass, with disabling true, clicks every listed prayer that has a
            		// widget.
            		setPrayers(prayerList, constants[1] != 0);

            		return constants[1] != 0;
        	}
	}

	// Clicks the prayer widgets; returns true if a disabled prayer was only flagged.
	private boolean setPrayers(List<Prayer> prayerList, boolean disabling) {
	        // prayerIndex acts as a 0/1 flag rather than an index; it becomes 1 when a prayer is
	        // found disabled during a non-disabling pass.
	        int prayerIndex = constants[0];

	        for (Prayer prayerItem : prayerList) {
	            if (isSameObject(prayerItem, Prayer.PROTECT_ITEM)) {
	                continue;
	            }

	            // The condition reduces to enabled || disabling, so enabled prayers are always
	            // clicked and disabled ones only on a disabling pass.
	            if (!(isZero(Prayers.isEnabled(prayerItem) ? 1 : 0) && !isNonZero(disabling ? 1 : 0))) {
	                Widget prayerWidget = Widgets.get(prayerItem.getWidgetInfo());
	                // A missing widget skips that prayer without setting the flag.
	                if (isNull(prayerWidget)) {
	                    continue;
			}

	                // Sends the widget's first menu option directly as a packet.
	                WidgetPackets.widgetFirstOption(prayerWidget);
	            } else if (isZero(Prayers.isEnabled(prayerItem) ? 1 : 0)) {
	                prayerIndex = constants[1];
	            }
	        }

	        return (prayerIndex & 1) != 0;
	    }
}
