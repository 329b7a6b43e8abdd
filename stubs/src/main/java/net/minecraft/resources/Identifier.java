// Stand-in for Minecraft's Identifier (host stand-in, not the game).
package net.minecraft.resources;

public record Identifier(String getNamespace, String getPath) {
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+"))
            throw new IllegalArgumentException("Bad identifier " + namespace + ":" + path);
        return new Identifier(namespace, path);
    }

    public static Identifier withDefaultNamespace(String path) { return fromNamespaceAndPath("minecraft", path); }

    public static Identifier parse(String id) {
        int i = id.indexOf(':');
        // Here ":path" throws; the game reads an empty namespace as minecraft.
        return i < 0 ? withDefaultNamespace(id) : fromNamespaceAndPath(id.substring(0, i), id.substring(i + 1));
    }

    @Override public String toString() { return getNamespace + ":" + getPath; }
}
