// Stand-in for NeoForge's ItemAbilities (host stand-in, not NeoForge).
package net.neoforged.neoforge.common;

public final class ItemAbilities {
    public static final ItemAbility HOE_TILL = new ItemAbility("hoe_till");

    private ItemAbilities() {}
}
