package app.killcount;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Drinking stamina dose", priority = 8)
public class DrinkStaminaDoseTask extends Task {

	private static String[] strings;
	private static int[] numbers;
	private final TickTimer consumables;
	private final RegionChecker navigation;
	private final NpcTracker context;

	@Override
	public boolean run() {
		if (isZero(this.context.isLocalPlayerInArea() ? 1 : 0)) {
			return numbers[0] != 0;
		}
		if (isZero(this.context.isBossAlive() ? 1 : 0) || isNotNull(this.navigation.getCurrentPoint())) {
			return numbers[0] != 0;
		}
		if (isLessThan(Movement.getRunEnergy(), numbers[1])
				&& !isNonZero(Movement.isStaminaBoosted() ? 1 : 0)) {
			Item first = Inventory
					.getFirst(item -> item.getName().startsWith(strings[numbers[3]]));
			if (isNotNull(first) && isNonZero(this.consumables.isCooldownOver() ? 1 : 0)) {
				first.interact(strings[numbers[0]]);
				this.consumables.markEnd();
				Task.sleep(numbers[2]);
				return numbers[3] != 0;
			}
			return numbers[0] != 0;
		}
		return numbers[0] != 0;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	private static boolean isLessThan(int left, int right) {
		return left < right;
	}

	@Inject
	public DrinkStaminaDoseTask(NpcTracker context, RegionChecker navigation, TickTimer consumables) {
		this.context = context;
		this.navigation = navigation;
		this.consumables = consumables;
	}

	static {
		initNumbers();
		initStrings();
	}

	private static void initStrings() {
		strings = new String[numbers[4]];
		strings[numbers[0]] = decryptBlowfish("",
				"BICUD");
		strings[numbers[3]] = decryptBlowfish("",
				"xTATY");
	}

	private static void initNumbers() {
		numbers = new int[5];
		numbers[0] = (0x49 ^ 0x1C) & ~(0x10 ^ 0x45);
		numbers[1] = 0x3E ^ 0x20;
		numbers[2] = "   ".length();
		numbers[3] = " ".length();
		numbers[4] = "  ".length();
	}

	// Decodes Base64 text and decrypts it with Blowfish, keyed by a digest of the key string.
	private static String decryptBlowfish(String encoded, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(
					MessageDigest.getInstance(new String())
							.digest(key.getBytes(StandardCharsets.UTF_8)),
					"Blowfish");
			Cipher cipher = Cipher
					.getInstance("Blowfish");
			cipher.init(numbers[4], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private static boolean isNotNull(Object value) {
		return value != null;
	}
}
