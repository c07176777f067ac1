package app.killcount;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.saradomin.SquireSaraConfig;
import gg.normetro.saradomin.SquireSaradomin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

import static java.util.Objects.nonNull;

@TaskDesc(
        name = "Walking to Godwars"
)
public class WalkToGodwars extends BaseSaraTask {

    private final NpcTracker stateGuard;

    private static final String OBJECT_ACTION = blowfishDecrypt("", "");

    private static final int objectId;
    private static final WorldPoint destination;

    @Inject
    public WalkToGodwars(SquireSaraConfig config,
                         SquireSaradomin plugin,
                         NpcTracker stateGuard,
                         Client client) {
        super(config, plugin, client);
        this.stateGuard = stateGuard;
    }

    @Override
    public boolean run() {
        if (!hasBankLoadoutSelected()) {
            return false;
        }

        if (plugin.isBanking()) {
            return false;
        }

        if (stateGuard.isWidgetVisible()) {
            return false;
        }

        if (client.isInInstancedRegion()) {
            return false;
        }

        if (client.getPlane() == 2) {
            return false;
        }

        TileObject obj = TileObjects.getNearest(objectId);

        if (nonNull(obj) && Reachable.isInteractable(obj)) {
            obj.interact(OBJECT_ACTION);
        } else {
            Movement.walkTo(destination);
        }
        return true;
    }

    static {
        objectId = 26419;
        destination = new WorldPoint(2915, 3746, 0);
    }

    private static String blowfishDecrypt(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
