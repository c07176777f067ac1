/*
 * Picks which listed healing item to use next. The name-to-rank table comes from PriorityMap,
 * filled once per instance in the constructor. findPriorityItem keeps only inventory items whose
 * names are in that table, and only while health is missing. It returns the one with the smallest
 * rank, or null.
 */
package app.killcount;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

public class PriorityItemSelector {
    /**
     * Set to {1, 0}, so on() yields true and off() yields false.
     */
    private static int[] ints;
    public final HashMap<String, Integer> priorities;
    
    private static boolean positive(int value) {
        return value > 0;
    }
    
    private static boolean isNonZero(int value) {
        return value != 0;
    }
    
    public PriorityItemSelector() {
        // PriorityMap fills itself in its own constructor, so the table is complete as soon as
        // this assignment finishes.
        this.priorities = new PriorityMap(this);
    }
    
    static {
        initInts();
    }
    
    public Item findPriorityItem() {
        // The missing-health test runs inside the filter, so at full health every item is rejected
        // and the result is empty.
        List<Item> items = Inventory.getAll((item) -> isNonZero(this.priorities.containsKey(item.getName()) ? 1 : 0) && positive(Combat.getMissingHealth()) ? on() : off());
        // A smaller value means a higher preference; with ranks 8 and 22 present, the item ranked
        // 8 wins, and an empty list gives null.
        return items.stream().min(Comparator.comparingInt((item) -> this.priorities.get(item.getName()))).orElse(null);
    }
    
    private static boolean on() {
        return ints[0] != 0;
    }
    
    private static boolean off() {
        return ints[1] != 0;
    }
    
    private static void initInts() {
        ints = new int[2];
        ints[0] = 1;
        ints[1] = 0;
    }
    
    public HashMap<String, Integer> getPriorities() {
        return this.priorities;
    }
}
