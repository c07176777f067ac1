/*
 * Wraps an NPC to report whether it is alive; isAlive treats the death animation as dead, but
 * isLiveOrAnimating counts it as live.
 */
package app.killcount;

import net.runelite.api.NPC;

public class TrackedNpc {
	
	public static final int DEATH_ANIMATION = 6968;
	private final NPC npc;
	
	public boolean isAlive() {
		return (null != npc) && !npc.isDead() && npc.getAnimation() != DEATH_ANIMATION;
	}
	
	public TrackedNpc(NPC npc) {
		this.npc = npc;
	}
	
	public NPC getNpc() {
		return npc;
	}
	
	public boolean isLiveOrAnimating() {
		return npc != null && (!npc.isDead() || npc.getAnimation() == DEATH_ANIMATION);
	}
}
