/*
 * Settings of the plug-in under the group key "squiresaradomin", each given as a default method
 * that the config manager can override by key. The tests change them with setConfiguration, using
 * this group and these key names, so renaming a key breaks both the stored value and those tests.
 */
package gg.normetro.saradomin;

import net.runelite.api.Prayer;
import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.plugins.squire.bankloadouts.LoadoutSelection;

@ConfigGroup("squiresaradomin")
public interface SquireSaraConfig extends Config {

    @ConfigItem(keyName = "bankLoadout", name = "Bank loadout", description = "The loadout to withdraw before a trip")
    default LoadoutSelection bankLoadout() {
        // The default wraps null instead of a loadout; the tests that bank set a real BankLoadout
        // through this key.
        return new LoadoutSelection(null);
    }

    @ConfigItem(keyName = "kcSpirituals", name = "Kill count on spirituals", description = "Get the kill count from the spiritual followers")
    default boolean kcSpirituals() {
        return false;
    }

    @ConfigItem(keyName = "alch", name = "High alch", description = "Loot the alchable drops and high alch them")
    default boolean alch() {
        return true;
    }

    @ConfigItem(keyName = "useBlowpipe", name = "Use blowpipe", description = "Kill the minions with the blowpipe and its special attack")
    default boolean useBlowpipe() {
        return false;
    }

    /**
     * This is compared with current hitpoints: in the tests, 40 hitpoints triggers eating at a
     * setting of 50 but not at 30.
     */
    @ConfigItem(keyName = "eatFoodAt", name = "Eat food at", description = "Hitpoints at or under which food is eaten")
    default int eatFoodAt() {
        return 50;
    }

    @ConfigItem(keyName = "rangePrayer", name = "Ranged prayer", description = "The offensive prayer kept on in the room")
    default RangePrayer rangePrayer() {
        return RangePrayer.RIGOUR;
    }

    /**
     * When this is on, the rules test sees no run toggle on the first tick, and only sees one
     * after the clock moves 140 ticks on.
     */
    @ConfigItem(keyName = "turnOffRun", name = "Turn off run", description = "Walk while no attack is near, to save run energy")
    default boolean turnOffRun() {
        return false;
    }

    @ConfigItem(keyName = "altarTeleport", name = "Altar teleport", description = "Teleport out at the altar instead of with an item")
    default boolean altarTeleport() {
        return false;
    }

    /**
     * Each choice holds an array of prayers, so one option could switch on several; both shown
     * hold exactly one.
     */
    enum RangePrayer {
        EAGLE_EYE(Prayer.EAGLE_EYE),
        RIGOUR(Prayer.RIGOUR);

        private final Prayer[] prayers;

        RangePrayer(Prayer... prayers) {
            this.prayers = prayers;
        }

        public Prayer[] getPrayers() {
            return prayers;
        }
    }
}
