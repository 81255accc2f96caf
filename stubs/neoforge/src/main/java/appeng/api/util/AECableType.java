// Stand-in for AE2: how a cable attaches to a side.
package appeng.api.util;

public enum AECableType { NONE, COVERED }
