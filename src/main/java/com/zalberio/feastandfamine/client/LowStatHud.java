/*
 * Registers a GUI layer above all other layers. On each frame its render callback reads the
 * threshold array from MealTable.lowStats(), turns the player's hunger and health into at most two
 * warning lines through line(), and draws them in the corner chosen in the client config. line()
 * reports severity through a one-element array, so render reads tier[0] right after each call,
 * before the next call overwrites it. Line colour follows severity, and only the top tier can
 * pulse.
 */
package com.zalberio.feastandfamine.client;

import com.zalberio.feastandfamine.ClientConfig;
import com.zalberio.feastandfamine.food.MealTable;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;

/**
 * Draws a warning in a screen corner when hunger or health falls to one of the configured
 * thresholds, naming the effects that have started.
 */
@EventBusSubscriber(modid = "feastandfamine", value = Dist.CLIENT)
public final class LowStatHud {

    private LowStatHud() {}

    @SubscribeEvent
    public static void register(RegisterGuiLayersEvent event) {
        event.registerAboveAll(Identifier.fromNamespaceAndPath("feastandfamine", "low_stats"), LowStatHud::render);
    }

    /** A value at or below the limit counts as reached; a limit of zero or less is off. */
    private static boolean reached(float value, int limit) {
        return limit > 0 && value <= limit;
    }

    /**
     * Builds one warning line and writes its tier to tierOut[0]. Slow sets tier 1, tired raises it
     * to at least 2, and weak forces 3. Example: hunger 4 with limits 6, 4 and 2 reaches slow and
     * tired but not weak, so tier is 2 and the text reads as key hunger.2 followed by "slow,
     * tired". Returns null when no limit is reached.
     */
    private static Component line(String stat, float value, int slow, int fatigue, int weak, int[] tierOut) {
        List<String> effects = new ArrayList<>();
        int tier = 0;
        if (reached(value, slow)) { effects.add("slow"); tier = 1; }
        if (reached(value, fatigue)) { effects.add("tired"); tier = Math.max(tier, 2); }
        if (reached(value, weak)) { effects.add("weak"); tier = 3; }
        tierOut[0] = tier;
        if (tier == 0) return null;

        // The tier number is part of the translation key, so each stat needs keys ending in .1, .2
        // and .3.
        MutableComponent text = Component.translatable("warn.feastandfamine." + stat + "." + tier);
        MutableComponent list = Component.empty();
        for (int i = 0; i < effects.size(); i++) {
            if (i > 0) list.append(", ");
            list.append(Component.translatable("warn.feastandfamine.effect." + effects.get(i)));
        }
        return text.append(": ").append(list);
    }

    private static void render(GuiGraphicsExtractor g, DeltaTracker delta) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        int[] low = MealTable.lowStats();
        if (player == null || mc.options.hideGui) return;
        // Other screens cover the corner; the chat screen does not.
        if (mc.screen != null && !(mc.screen instanceof ChatScreen)) return;
        // Index 0 is the module switch; 1-3 are the hunger thresholds, 4-6 the health thresholds.
        if (low[0] == 0) return;
        if (player.isCreative() || player.isSpectator()) return;
        // Reading a client config value before it has loaded throws IllegalStateException, so the
        // warning is skipped for that frame.
        try {
            if (!ClientConfig.SHOW_WARNINGS.get()) return;
        } catch (IllegalStateException e) {
            return;
        }

        // One shared out-slot for both line() calls; its value is copied into severity before the
        // health call reuses it.
        int[] tier = new int[1];
        List<Component> lines = new ArrayList<>();
        List<Integer> severity = new ArrayList<>();

        Component hunger = line("hunger", player.getFoodData().getFoodLevel(),
                low[1], low[2], low[3], tier);
        if (hunger != null) { lines.add(hunger); severity.add(tier[0]); }

        Component health = line("health", player.getHealth(),
                low[4], low[5], low[6], tier);
        if (health != null) { lines.add(health); severity.add(tier[0]); }

        if (lines.isEmpty()) return;

        Font font = mc.font;
        int w = g.guiWidth();
        int h = g.guiHeight();
        ClientConfig.Corner corner = ClientConfig.WARNING_CORNER.get();
        boolean right = corner == ClientConfig.Corner.TOP_RIGHT || corner == ClientConfig.Corner.BOTTOM_RIGHT;
        boolean bottom = corner == ClientConfig.Corner.BOTTOM_LEFT || corner == ClientConfig.Corner.BOTTOM_RIGHT;
        // Example: with a line height of 9 the step is 11, so two lines in a bottom corner of a
        // 240-pixel-high GUI start at y = 240 - 62 - 11 = 167 and sit at 167 and 178.
        int step = font.lineHeight + 2;
        // Bottom corners grow upward so the lines stay clear of the hotbar.
        int y = bottom ? h - 62 - (lines.size() - 1) * step : 6;
        // The most severe tier can pulse by fading the text colour's alpha.
        for (int i = 0; i < lines.size(); i++) {
            int sev = severity.get(i);
            int rgb = switch (sev) {
                case 1 -> 0xFFD34A; // slow
                case 2 -> 0xFF9A3C; // tired
                default -> 0xFF4B4B; // weak
            };
            int alpha = 255;
            if (sev == 3 && ClientConfig.PULSE.get()) {
                // The partial tick makes the pulse smooth between game ticks. Dividing by 10 gives
                // one full sine cycle in about 63 ticks, roughly three seconds.
                double t = (player.level().getGameTime() + delta.getGameTimeDeltaPartialTick(false)) / 10.0;
                // Alpha swings between 150 and 255, so the text never fades below about 60 percent
                // opacity.
                alpha = 0x96 + (int) (0x69 * (0.5 + 0.5 * Math.sin(t)));
            }
            // Alpha goes in the top byte to form an ARGB colour.
            int colour = (alpha << 24) | rgb;
            Component c = lines.get(i);
            // Right corners align each line's end to 8 pixels from the edge, using that line's own
            // width.
            int x = right ? w - 8 - font.width(c) : 8;
            g.text(font, c, x, y + i * step, colour, true);
        }
    }
}
