/*
 * Holds seven fixed integer identifiers in one public static array for shared use.
 */
package com.dravevio;

public final class AttrIds {
    public static final int[] ids = {
            2130903145,
            2130903185,
            2130903229,
            2130903324,
            2130903628,
            2130904107,
            2130904227,
    };
}
