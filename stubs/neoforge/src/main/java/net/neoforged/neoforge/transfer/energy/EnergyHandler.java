// Stand-in for NeoForge: something that takes energy (FE).
package net.neoforged.neoforge.transfer.energy;

public interface EnergyHandler {
    /** Takes up to the amount offered and returns how much it took. */
    int insert(int amount);
}
