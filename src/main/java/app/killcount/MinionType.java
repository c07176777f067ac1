/*
 * Links three minion NPC ids to the protection prayer used against each, and finds the entry for a
 * given NPC by its id.
 */
package app.killcount;

import net.runelite.api.NPC;
import net.runelite.api.Prayer;

public enum MinionType {
    STARLIGHT(2206, Prayer.PROTECT_FROM_MELEE),
    GROWLER(2207, Prayer.PROTECT_FROM_MAGIC),
    BREE(2208, Prayer.PROTECT_FROM_MISSILES);

    private final int npcId;
    private final Prayer protection;

    MinionType(int npcId, Prayer protection) {
        this.npcId = npcId;
        this.protection = protection;
    }

    public int getNpcId() {
        return npcId;
    }

    public Prayer getProtection() {
        return protection;
    }

    /**
     * Searches the ids in order; any other id, such as the boss's 2205, gives null, so callers
     * must check for it.
     */
    public static MinionType find(NPC npc) {
        for (MinionType type : values()) {
            if (type.npcId == npc.getId()) {
                return type;
            }
        }
        return null;
    }
}
