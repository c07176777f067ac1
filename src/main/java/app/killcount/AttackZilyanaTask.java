package app.killcount;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Attacking Zilyana", priority = 10)
public class AttackZilyanaTask extends Task {
	private static String[] strings;
	private static int[] numbers;
	private final NpcTracker context;
	private final RegionChecker navigation;

	static {
		initNumbers();
		initStrings();
	}

	private static void initNumbers() {
		numbers = new int[3];
		numbers[0] = (140 + 21 - -1 + 16 ^ 34 + 107 - -12 + 5) & (0x59 ^ 0x39 ^ (0x3f ^ 0x73) ^ -" ".length());
		numbers[1] = "   ".length();
		numbers[2] = " ".length();
	}

	private static void initStrings() {
		strings = new String[numbers[2]];
		strings[numbers[0]] = decryptXor("", "");
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	@Inject
	public AttackZilyanaTask(NpcTracker context, RegionChecker navigation) {
		this.context = context;
		this.navigation = navigation;
	}

	@Override
	public boolean run() {
		if (isZero(this.context.isLocalPlayerInArea() ? 1 : 0)) {
			return numbers[0] != 0;
		}
		if (isNonZero(this.context.isBossAlive() ? 1 : 0) && !isZero(this.navigation.isFlagged() ? 1 : 0)) {
			if (isZero(Movement.isRunEnabled() ? 1 : 0)) {
				Movement.toggleRun();
			}
			if (isNotNull(Players.getLocal().getInteracting())) {
				return numbers[0] != 0;
			}
			this.context.getTarget().getNpc().interact(strings[numbers[0]]);
			sleep(numbers[1]);
			return numbers[2] != 0;
		}
		return numbers[0] != 0;
	}

	private static boolean isLessThan(int left, int right) {
		return left < right;
	}

	// Decodes Base64 text and XORs each character with the repeating key.
	private static String decryptXor(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = numbers[0];
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		for (int index = numbers[0]; isLessThan(index, length); index++) {
			char c = chars[index];
			result.append((char) (c
					^ keyChars[keyIndex
							% keyChars.length]));
			keyIndex++;
			if (null != null) {
				return null;
			}
		}
		return String.valueOf(result);
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private static boolean isNotNull(Object value) {
		return value != null;
	}
}
