/*
 * Casts High Level Alchemy on the first inventory item whose exact name is in
 * AlchemyItemFinder.ALCH_ITEMS. It acts only when the config enables alching, the player is in the
 * area, no boss is alive and no live minion is nearby. Otherwise it returns early with the
 * numbers[0]-based result.
 */
package app.killcount;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.saradomin.SquireSaraConfig;

import net.runelite.api.Item;
import net.runelite.api.MenuAction;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "High alching", priority = 5, blocking = true)
public class HighAlchTask extends Task {
    private final NpcTracker state;

    private final SquireSaraConfig config;

    @Inject
    public HighAlchTask(NpcTracker state, SquireSaraConfig config) {
        this.state = state;

        this.config = config;
    }

    private static int[] numbers;

    static
    {
        initNumbers();
    }

    private static void initNumbers()
    {
        numbers = new int[ 2];
        numbers[0] = ((0X93 ^ 0XA5 ^ (0X7B ^ 0XA)) & (0XE2 ^ 0XAA ^ (0X13 ^ 0X1C) ^ -" ".length()));
        numbers[1] = (" ".length());
    }

    private static boolean isZero(int value)
    {
        return value == 0;
    }

    private static boolean isNonZero(int value)
    {
        return value != 0;
    }

    private static boolean isNull(Object object)
    {
        return object == null;
    }

    @Override
    public boolean run() {
        if (isZero(config.alch() ? (1) : (0)))
        {
            return numbers[0] !=  0;
        }
        if(isZero(state.isLocalPlayerInArea() ? (1) : (0))){
            return numbers[0] !=  0;
        }if(isNonZero(state.isBossAlive() ? (1) : (0))){
            return numbers[0] !=  0;
        }if(isNonZero(state.isLiveMinionNearby() ? (1) : (0))){
            return numbers[0] !=  0;
        }
        // Unlike the other tasks, this matches the full name case-sensitively.
        Item first = Inventory.getFirst(item -> AlchemyItemFinder.ALCH_ITEMS.contains(item.getName()));

        if(isNull(first)){
            return numbers[0] !=  0;
        }
        SpellBook.Standard spell = SpellBook.Standard.HIGH_LEVEL_ALCHEMY;

        // Checked before casting, so a spell that cannot be cast returns early instead of being
        // attempted.
        if(isZero(spell.canCast() ? (1) : (0))){
            return numbers[0] !=  0;
        }
        Magic.cast(spell);

        // The spell is selected first, and this widget-on-widget action then targets the item's
        // inventory slot; numbers[0] here is the same value the guards compare to zero.
        first.interact(numbers[0], MenuAction.WIDGET_TARGET_ON_WIDGET.getId(), first.getSlot(), WidgetInfo.INVENTORY.getId());

        return numbers[1] !=  0;
    }
}
