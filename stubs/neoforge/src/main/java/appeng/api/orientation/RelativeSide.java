// Stand-in for AE2: a side of a block relative to the way it faces.
package appeng.api.orientation;

public enum RelativeSide { FRONT, BACK }
