// Stand-in for AE2: the configuration, at its defaults.
package appeng.core;

public final class AEConfig {
    private static final AEConfig INSTANCE = new AEConfig();
    private AEConfig() {}
    public static AEConfig instance() { return INSTANCE; }
    public int getGrowthAcceleratorSpeed() { return 10; }
}
