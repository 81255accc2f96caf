// Stand-in for AE2: how a tickable wants its rate changed.
package appeng.api.networking.ticking;

public enum TickRateModulation { SAME }
