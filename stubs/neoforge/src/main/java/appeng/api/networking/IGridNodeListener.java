// Stand-in for AE2: why a node's state changed.
package appeng.api.networking;

public interface IGridNodeListener {
    enum State { POWER }
}
