// Stand-in for AE2: what a grid node needs.
package appeng.api.networking;

public enum GridFlags { REQUIRE_CHANNEL }
