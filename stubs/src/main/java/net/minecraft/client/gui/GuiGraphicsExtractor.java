// Stand-in for Minecraft's GuiGraphicsExtractor: records the text drawn on a screen of a given size (host stand-in, not the game).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    public record Text(String text, int x, int y, int colour, boolean shadow) {}

    public final List<Text> drawn = new ArrayList<>();
    private final int width;
    private final int height;

    public GuiGraphicsExtractor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() { return width; }

    public int guiHeight() { return height; }

    public void text(Font font, Component text, int x, int y, int colour, boolean shadow) {
        drawn.add(new Text(text.getString(), x, y, colour, shadow));
    }
}
