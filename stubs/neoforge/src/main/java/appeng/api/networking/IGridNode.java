// Stand-in for AE2: a node of a grid.
package appeng.api.networking;

public interface IGridNode {}
