// Stand-in for Minecraft's Gui: runs the registered layers in order (host stand-in, not the game).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.DeltaTracker;
import net.neoforged.neoforge.client.gui.GuiLayer;

public class Gui {
    public final List<GuiLayer> layers = new ArrayList<>();

    public void render(GuiGraphicsExtractor graphics, DeltaTracker delta) {
        layers.forEach(layer -> layer.render(graphics, delta));
    }
}
