// Stand-in for AE2 15: why a node's state changed.
package appeng.api.networking;

public interface IGridNodeListener {
    enum State { POWER }
}
