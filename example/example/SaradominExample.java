// Example of the plug-in at work: lays out a scene in the boss's room on the host stand-in (stubs/), starts the
// plug-in as the client does, runs ten ticks printing what it did, draws its overlay to target/overlay.png.
package example;

import gg.normetro.client.ClientHost;
import gg.normetro.saradomin.SquireSaradomin;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import javax.imageio.ImageIO;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;

public class SaradominExample
{
	public static void main(String[] args) throws Exception
	{
		Client client = new Client();
		client.setMapRegions(11602);
		Player me = new Player("Squire", new WorldPoint(2907, 5272, 0));
		client.setLocalPlayer(me);
		// The tracker finds the boss by a hidden name; at run time that text is empty, so the boss carries it.
		NPC boss = new NPC(2205, "", new WorldPoint(2903, 5265, 0));
		NPC growler = new NPC(2207, "Growler", new WorldPoint(2909, 5270, 0));
		growler.setInteracting(me);
		me.setInteracting(boss);
		client.getNpcs().add(boss);
		client.getNpcs().add(growler);
		client.getInventory().add(new Item(3024, "Super restore(4)", 1, "Drink"));
		client.getInventory().add(new Item(385, "Shark", 1, "Eat"));
		client.getInventory().add(new Item(6685, "Saradomin brew(4)", 1, "Drink"));
		client.setSkill(Skill.HITPOINTS, 99, 80);
		client.setSkill(Skill.RANGED, 99, 99);
		client.setSkill(Skill.MAGIC, 94, 94);

		ClientHost<SquireSaradomin> host = new ClientHost<>(client);
		host.start(SquireSaradomin.class);
		host.eventBus.post(new AnimationChanged(growler));

		BufferedImage image = new BufferedImage(240, 120, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		for (int tick = 1; tick <= 10; tick++)
		{
			int seen = client.getActions().size();
			host.tick();
			graphics.clearRect(0, 0, image.getWidth(), image.getHeight());
			List<String> lines = host.drawOverlays(graphics);
			System.out.println("tick " + tick + ": " + client.getActions().subList(seen, client.getActions().size()));
			System.out.println("  current task: " + host.getPlugin().getManager().getCurrentTask());
			System.out.println("  overlay: " + lines);
		}
		new File("target").mkdirs();
		ImageIO.write(image, "png", new File("target/overlay.png"));
		host.stop();
	}
}
