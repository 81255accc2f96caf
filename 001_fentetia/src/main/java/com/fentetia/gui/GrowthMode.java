/*
 * Defines three growth modes, each holding a numeric id and two integer factors, and maps an id
 * back to its mode.
 */
package com.fentetia.gui;

public enum GrowthMode {
    NORMAL(0, 0, 1),
    ACCELERATED(1, 2, 2),
    OVERDRIVE(2, 4, 5);

    private final int id;
    private final int multiplierBonus;
    private final int powerMultiplier;

    GrowthMode(int id, int multiplierBonus, int powerMultiplier) {
        this.id = id;
        this.multiplierBonus = multiplierBonus;
        this.powerMultiplier = powerMultiplier;
    }

    public int id() { return id; }
    public int multiplierBonus() { return multiplierBonus; }
    public int powerMultiplier() { return powerMultiplier; }

    public static GrowthMode fromId(int id) {
        for (GrowthMode mode : values()) {
            if (mode.id == id) return mode;
        }
        // Any id that matches no constant, such as 3 or -1, falls back to NORMAL instead of
        // throwing.
        return NORMAL;
    }
}
