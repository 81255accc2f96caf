// Stand-in for NeoForge: a registry entry, filled when its registry event fires.
package net.neoforged.neoforge.registries;

public class DeferredHolder<R, T extends R> {
    private final String id;
    T value;
    DeferredHolder(String id) { this.id = id; }
    public T get() { if (value == null) throw new NullPointerException("Registry Object not present: " + id); return value; }
}
