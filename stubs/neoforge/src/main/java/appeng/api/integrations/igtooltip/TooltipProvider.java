// Stand-in for AE2: a plug-in for AE's in-world tooltips, found through ServiceLoader.
package appeng.api.integrations.igtooltip;

public interface TooltipProvider {
    default void registerCommon(CommonRegistration registration) {}
    default void registerClient(ClientRegistration registration) {}
}
