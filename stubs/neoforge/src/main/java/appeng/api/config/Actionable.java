// Stand-in for AE2: whether a power operation is carried out or only tried.
package appeng.api.config;

public enum Actionable { MODULATE, SIMULATE }
