/*
 * Abstract holder of one shared static list, empty after class initialization.
 */
package app.settings;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemRegistry {

    public static List items;

    static {
        items = new ArrayList<>();
    }
}
