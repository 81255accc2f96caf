// Stand-in for AE2: the power multiplier; ONE leaves amounts as they are.
package appeng.api.config;

public enum PowerMultiplier { ONE }
