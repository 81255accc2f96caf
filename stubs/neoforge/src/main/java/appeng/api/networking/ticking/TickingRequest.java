// Stand-in for AE2: how often a tickable wants to be ticked.
package appeng.api.networking.ticking;

public record TickingRequest(int minTickRate, int maxTickRate, boolean isSleeping) {}
