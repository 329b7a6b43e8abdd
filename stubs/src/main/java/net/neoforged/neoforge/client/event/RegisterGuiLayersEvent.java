// Stand-in for NeoForge's RegisterGuiLayersEvent: layers join the client's Gui (host stand-in, not NeoForge).
package net.neoforged.neoforge.client.event;

import java.util.List;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.gui.GuiLayer;

public class RegisterGuiLayersEvent extends Event implements IModBusEvent {
    private final List<GuiLayer> layers;

    public RegisterGuiLayersEvent(List<GuiLayer> layers) { this.layers = layers; }

    public void registerAboveAll(Identifier id, GuiLayer layer) { layers.add(layer); }
}
