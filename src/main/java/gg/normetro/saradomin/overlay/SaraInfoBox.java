package gg.normetro.saradomin.overlay;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.saradomin.SquireSaradomin;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;

import app.killcount.PrayerSelector;
import app.killcount.NpcTracker;

public class SaraInfoBox extends OverlayPanel {

    private final SquireSaradomin plugin;
    private final NpcTracker stats;
    private final PrayerSelector prayerSelector;

    private final TaskManager taskManager;

    @Inject
    public SaraInfoBox(SquireSaradomin plugin, NpcTracker stats, PrayerSelector prayerSelector) {
        this.plugin = plugin;
        this.stats = stats;
        this.prayerSelector = prayerSelector;

        this.taskManager = plugin.getManager();

        setPosition(OverlayPosition.TOP_LEFT);
    }

    @Override
    public Dimension render(Graphics2D graphics) {

        if (plugin.isPaintDisabled()) {
            return null;
        }

        panelComponent.setBorder(new Rectangle(constantTable[0], constantTable[0], constantTable[0], constantTable[0]));
        String title = labels[constantTable[1]];
        panelComponent.getChildren().add(TitleComponent.builder()
                .color(ColorScheme.BRAND_ORANGE)
                .text(title)
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(labels[constantTable[2]])
                .right(String.valueOf(stats.isBossAlive()))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(labels[constantTable[3]])
                .right(String.valueOf(stats.isLocalPlayerInArea()))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(labels[constantTable[4]])
                .right(String.valueOf(stats.getDespawnCount()))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(labels[constantTable[5]])
                .right(taskManager.getCurrentTask())
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(labels[constantTable[6]])
                .right(String.valueOf(plugin.isBanking()))
                .build());

        return super.render(graphics);
    }

    private static int[] constantTable;
    // Overlay texts, decoded once at class load
    private static String[] labels;
    static {
        initIntConstants();
        initLabels();
    }

    private static void initLabels() {
        labels = new String[constantTable[7]];
        labels[constantTable[1]] = decodeXor("", "");
        labels[constantTable[2]] = decodeXor("", "");
        labels[constantTable[3]] = decryptAes("", "");
        labels[constantTable[4]] = decodeXor("", "");
        labels[constantTable[5]] = decryptAes("", "");
        labels[constantTable[6]] = decryptAes("", "");
    }

    // Base64-decodes the text, then XORs it with the repeating key
    private static String decodeXor(final String str, final String keyStr) {
        String decodedBase64 = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyArray = keyStr.toCharArray();
        int keyIndex = constantTable[1];

        for (int i = constantTable[1], length = decodedBase64.toCharArray().length; i < length; i++, keyIndex++) {
            result.append((char) (decodedBase64.toCharArray()[i] ^ keyArray[keyIndex % keyArray.length]));
        }
        return String.valueOf(result);
    }

    // Decrypts Base64 cipher text with a key derived from the digest of keyStr; null on failure
    private static String decryptAes(final String encryptedStr, final String keyStr) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            SecretKeySpec secretKeySpec = new SecretKeySpec(digest.digest(keyStr.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constantTable[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedStr.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    private static void initIntConstants() {
        constantTable = new int[8];
        constantTable[0] = 10;
        constantTable[1] = 0;
        constantTable[2] = 1;
        constantTable[3] = 2;
        constantTable[4] = 3;
        constantTable[5] = 4;
        constantTable[6] = 5;
        constantTable[7] = 6;
    }
}
