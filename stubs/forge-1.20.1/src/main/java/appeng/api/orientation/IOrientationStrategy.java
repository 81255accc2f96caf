// Stand-in for AE2 15: how a block can be turned.
package appeng.api.orientation;

public interface IOrientationStrategy {}
