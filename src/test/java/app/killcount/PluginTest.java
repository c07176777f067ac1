package app.killcount;

import gg.normetro.client.ClientHost;
import gg.normetro.saradomin.SquireSaradomin;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;

// The scene and the plug-in, started through the host as the client starts it.
abstract class PluginTest {
    final Client client = new Client();
    final ClientHost<SquireSaradomin> host = new ClientHost<>(client);
    final Player me = new Player("Squire", room(27, 24));
    SquireSaradomin plugin;

    PluginTest() {
        client.setTickCount(100);
        client.setMapRegions(11602);
        client.setLocalPlayer(me);
        for (Skill skill : Skill.values()) {
            client.setSkill(skill, 99, 99);
        }
        // An item with no action: with an empty inventory TeleportOutTask leaves the room
        client.getInventory().add(new Item(995, "Coins", 1000));
    }

    // A tile of the boss's room, by its place in region 11602
    static WorldPoint room(int x, int y) {
        return new WorldPoint(2880 + x, 5248 + y, 0);
    }

    NPC npc(int id, String name, WorldPoint at) {
        NPC npc = new NPC(id, name, at);
        client.getNpcs().add(npc);
        return npc;
    }

    // The tracker finds the boss by a hidden name, the empty text at run time
    NPC boss() {
        return npc(2205, "", room(20, 20));
    }

    void set(String key, Object value) {
        host.configManager.setConfiguration("squiresaradomin", key, value);
    }

    void start() throws Exception {
        plugin = host.start(SquireSaradomin.class);
    }

    // The actions that the plug-in took on one tick
    List<String> tick() {
        int from = client.getActions().size();
        host.tick();
        return new ArrayList<>(client.getActions().subList(from, client.getActions().size()));
    }

    <T> T get(Class<T> type) {
        return plugin.getInjector().getInstance(type);
    }
}
