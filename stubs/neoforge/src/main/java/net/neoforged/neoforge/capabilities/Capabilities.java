// Stand-in for NeoForge: the capabilities NeoForge defines.
package net.neoforged.neoforge.capabilities;

import net.minecraft.core.Direction;
import net.neoforged.neoforge.transfer.energy.EnergyHandler;

public final class Capabilities {
    private Capabilities() {}

    public static final class Energy {
        /**
         * This is the only capability here, while NeoForge defines many more.
         */
        public static final BlockCapability<EnergyHandler, Direction> BLOCK = new BlockCapability<>();
        private Energy() {}
    }
}
