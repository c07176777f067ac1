package app.killcount;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.saradomin.SquireSaraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Eating food", priority = 8)
public class EatFoodTask extends Task {
	private static String[] strings;
	private final SquireSaraConfig config;

	private boolean noFoodFound() {
		return numbers[0] != 0;
	}

	private final RegionChecker navigation;

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	@Override
	public boolean run() {
		if (isZero(this.context.isLocalPlayerInArea()
				? numbers[1]
				: numbers[0])) {
			return numbers[0] != 0;
		}
		if (isNonZero(this.context.isBossAlive() ? numbers[1] : numbers[0])) {
			if (isNotNull(this.navigation.getCurrentPoint())) {
				return numbers[0] != 0;
			}
		}
		int eatFoodAt = this.config.eatFoodAt();
		if (isAtMost(Combat.getCurrentHealth(), eatFoodAt)) {
			if (!isZero(this.consumables.isIdle() ? numbers[1] : numbers[0])) {
				Item food = Inventory.getFirst(item -> {
					if
					(isZero(item.getName().equals(strings[numbers[2]]) ? numbers[1]
							: numbers[0])) {
						if
						(isNonZero(item.hasAction(action -> strings[numbers[3]].equals(action))
								? numbers[1]
								: numbers[0])) {
							return (numbers[1] & 1) != 0;
						}
					}
					return (numbers[0] & numbers[1]) != 0;
				});

				if (isNull(food)) {
					food = Inventory.getFirst(
							strings[numbers[0]]);
				}
				if (isNull(food)) {
					return this.noFoodFound();
				}
				food.interact(strings[numbers[1]]);
				this.consumables.markStart();
				return numbers[1] != 0;
			}
			return numbers[0] != 0;
		}
		return numbers[0] != 0;
	}

	static {
		initNumbers();
		initStrings();
	}

	private static void initStrings() {
		strings = new String[numbers[4]];
		strings[numbers[0]] = decryptXor(
				"", "");
		strings[numbers[1]] = decryptDes(
				"", "");
		strings[numbers[2]] = decryptXor("",
				"");
		strings[numbers[3]] = decryptDes("",
				"");
	}

	private static int[] numbers;

	private static void initNumbers() {
		numbers = new int[6];
		numbers[0] = (0x66 ^ 0x32) & ~(0xCE ^ 0x9A);
		numbers[1] = " ".length();
		numbers[2] = "  ".length();
		numbers[3] = "   ".length();
		numbers[4] = 0x55 ^ 0x42 ^ (0xAC ^ 0xBF);
		numbers[5] = 0x6E ^ 0x5F ^ (0x97 ^ 0xAE);
	}

	private final TickTimer consumables;

	@Inject
	public EatFoodTask(NpcTracker context, RegionChecker navigation, TickTimer consumables, SquireSaraConfig config) {
		this.context = context;
		this.navigation = navigation;
		this.consumables = consumables;
		this.config = config;
	}

	// Decodes Base64 text and decrypts it with DES, keyed by a truncated digest of the key string.
	private static String decryptDes(String encoded, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(
					Arrays.copyOf(MessageDigest
							.getInstance(new String())
							.digest(key.getBytes(StandardCharsets.UTF_8)), numbers[5]),
					"DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(numbers[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static boolean isAtMost(int left, int right) {
		return left <= right;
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
			if (-" ".length() == " ".length()) {
				return null;
			}
		}
		return String.valueOf(result);
	}

	private static boolean isLessThan(int left, int right) {
		return left < right;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private static boolean isNull(Object value) {
		return value == null;
	}

	private final NpcTracker context;

	private static boolean isNotNull(Object value) {
		return value != null;
	}
}
