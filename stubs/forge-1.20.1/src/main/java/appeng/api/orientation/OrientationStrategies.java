// Stand-in for AE2 15: the orientation strategies.
package appeng.api.orientation;

public final class OrientationStrategies {
    private static final IOrientationStrategy FACING = new IOrientationStrategy() {};
    private OrientationStrategies() {}
    public static IOrientationStrategy facing() { return FACING; }
}
