// Stand-in for AE2: a block entity's item slots.
package appeng.api.inventories;

public interface InternalInventory {
    static InternalInventory empty() { return new InternalInventory() {}; }
}
