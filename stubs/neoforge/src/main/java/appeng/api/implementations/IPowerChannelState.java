// Stand-in for AE2: a device that shows whether it is powered and active.
package appeng.api.implementations;

public interface IPowerChannelState {
    boolean isPowered();
    boolean isActive();
}
