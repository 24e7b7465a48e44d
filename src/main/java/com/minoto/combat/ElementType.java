package com.minoto.combat;

/** Elemental types used for type-chart damage multipliers and combo detection. */
public enum ElementType {
    /**
     * Declaration order matters because combo pairs and their tuning ids are built from ordinal
     * order.
     */
    EARTH,
    FIRE,
    ICE,
    LIGHTNING,
    WIND,
    SOUND,
    NATURE
}
