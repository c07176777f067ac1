/*
 * Fixed table of item names to coin values, filled once by the constructor; lookups go by exact
 * name, so an unlisted name has no entry.
 */
package app.killcount;

import java.util.HashMap;

class ItemValueMap extends HashMap<String, Integer> {

    ItemValueMap() {
        this.put("Saradomin sword", 75000);
        this.put("Saradomin's light", 60000);
        this.put("Armadyl crossbow", 30000);
        this.put("Saradomin hilt", 60000);
        this.put("Godsword shard 1", 45000);
        this.put("Prayer potion(4)", 10000);
        this.put("Magic seed", 50000);
        this.put("Rune dart", 300);
    }
}
