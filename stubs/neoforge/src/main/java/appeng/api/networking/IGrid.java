// Stand-in for AE2: a grid of nodes.
package appeng.api.networking;

import appeng.api.networking.energy.IEnergyService;

public interface IGrid { IEnergyService getEnergyService(); }
