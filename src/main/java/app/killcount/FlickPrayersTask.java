package app.killcount;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.saradomin.SquireSaraConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "Flicking prayers", priority = 25)
public class FlickPrayersTask extends Task {
	private final NpcTracker context;
	private final SquireSaraConfig config;
	private final PrayerSelector selector;
	private static int[] numbers;

	static {
		initNumbers();
	}

	@Inject
	public FlickPrayersTask(NpcTracker context, PrayerSelector selector, SquireSaraConfig config) {
		this.context = context;
		this.selector = selector;
		this.config = config;
	}

	private static boolean isDifferent(Object left, Object right) {
		return left != right;
	}

	@Override
	public boolean run() {
		if (isZero(this.context.isLocalPlayerInArea() ? 1 : 0)) {
			return numbers[0] != 0;
		}
		Prayer firstPrayer = this.selector.getPrayer(numbers[0], this.context.isBossAlive());
		Prayer secondPrayer = this.selector.getPrayer(numbers[1], this.context.isBossAlive());
		Prayer[] rangePrayers = this.config.rangePrayer().getPrayers();
		List<Prayer> prayers = new ArrayList<>(List.of(rangePrayers));
		prayers.add(secondPrayer);
		if (isNotNull(firstPrayer) && isDifferent(firstPrayer, secondPrayer)
				&& isNonZero(Prayers.isEnabled(firstPrayer) ? 1 : 0)) {
			WidgetPackets.widgetFirstOption(
					Widgets.get(firstPrayer.getWidgetInfo()));
		}
		if (isNonZero(this.activatePrayers(prayers, numbers[0] != 0) ? 1 : 0)) {
			sleep(numbers[1]);
		}
		this.activatePrayers(prayers, numbers[1] != 0);
		return numbers[1] != 0;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private static boolean isNull(Object value) {
		return value == null;
	}

	// Toggles the listed prayers (except Protect Item); unless toggleAll is set, disabled ones are
	// left alone and reported through the return value.
	private boolean activatePrayers(List<Prayer> prayers, boolean toggleAll) {
		int hasDisabled = numbers[0];
		Iterator<Prayer> iterator = prayers.iterator();
		while (isNonZero(iterator.hasNext() ? 1 : 0)) {
			Prayer prayer = iterator.next();
			if (isSame(prayer, Prayer.PROTECT_ITEM)) {
				if (-" ".length() != -" ".length()) {
					return ((0xEC ^ 0x94 ^ (0xEA ^ 0xA1)) & (0x48 ^ 0 ^ (3 ^ 0x78) ^ -" ".length()) & 1) != 0;
				}
			} else if (isZero(Prayers.isEnabled(prayer) ? 1 : 0)
					&& !isNonZero(toggleAll ? 1 : 0)) {
				if (isZero(Prayers.isEnabled(prayer) ? 1 : 0)) {

					hasDisabled = numbers[1];
				}
			} else {
				Widget widget = Widgets.get(prayer.getWidgetInfo());
				if (isNull(widget)) {
					if (-(129 + 72 - 80 + 11 ^ 4 + 17 - -9 + 98) > 0) {
						return ((0xA1 ^ 0xBA ^ (0xB2 ^ 0xA0)) & (0x34 ^ 0xD ^ (0xF4 ^ 0xC4) ^ -" ".length()) & 1) != 0;
					}
				} else {
					WidgetPackets.widgetFirstOption(widget);
					if (((0x46 ^ 0x6D ^ (0xA5 ^ 0xC5)) & (0x14 ^ 0x22 ^ (0xE3 ^ 0x9E) ^ -" ".length())) <= -" ".length()) {
						return ((0x31 ^ 0x4F ^ (0x12 ^ 0x49)) & (0x62 ^ 0x3E ^ (0xD1 ^ 0xA8) ^ -" ".length()) & 1) != 0;
					}
				}
			}
			if ((0x61 ^ 0x65) > (0x5F ^ 0x5B)) {
				return ((0x34 ^ 0x79) & ~(0xC2 ^ 0x8F) & 1) != 0;
			}
		}
		return (hasDisabled & 1) != 0;
	}

	private static void initNumbers() {
		numbers = new int[2];
		numbers[0] = (0x17 ^ 0x75) & ~(0xA0 ^ 0xC2);
		numbers[1] = " ".length();
	}

	private static boolean isSame(Object left, Object right) {
		return left == right;
	}

	private static boolean isNotNull(Object value) {
		return value != null;
	}
}
