// Stand-in for Forge 47: a capability token, compared by identity.
package net.minecraftforge.common.capabilities;

public final class Capability<T> {
    private final String name;
    public Capability(String name) { this.name = name; }
    @Override public String toString() { return name; }
}
