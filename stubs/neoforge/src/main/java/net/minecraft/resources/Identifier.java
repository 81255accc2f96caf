// Stand-in for Minecraft: a namespaced id.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    /**
     * Unlike the game, namespace and path are not checked for allowed characters.
     */
    public static Identifier fromNamespaceAndPath(String namespace, String path) { return new Identifier(namespace, path); }
    @Override public String toString() { return namespace + ":" + path; }
}
