// Stand-in for NeoForge's ClientPlayerNetworkEvent (host stand-in, not NeoForge).
package net.neoforged.neoforge.client.event;

import net.minecraft.client.player.LocalPlayer;
import net.neoforged.bus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    /**
     * The player is ignored here, while NeoForge's event keeps it and returns it from getPlayer.
     */
    protected ClientPlayerNetworkEvent(LocalPlayer player) {}

    public static class LoggingOut extends ClientPlayerNetworkEvent {
        public LoggingOut(LocalPlayer player) { super(player); }
    }
}
