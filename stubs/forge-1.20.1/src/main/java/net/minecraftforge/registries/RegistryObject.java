// Stand-in for Forge 47: a registry entry, filled when its registry event fires.
package net.minecraftforge.registries;

public final class RegistryObject<T> {
    final String name;
    T value;
    RegistryObject(String name) { this.name = name; }
    public T get() { if (value == null) throw new NullPointerException("Registry Object not present: " + name); return value; }
}
