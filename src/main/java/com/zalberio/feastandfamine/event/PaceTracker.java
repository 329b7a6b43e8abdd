/*
 * Sums the exhaustion fed in through add() for each player UUID in a concurrent map, and registers
 * /feastandfamine pace and /feastandfamine pace reset. The first add() fixes a sample's start
 * tick, and later adds only grow its exhaustion. A report is therefore a rate over the whole span
 * since that first add, until reset removes the entry and the next add starts a new span.
 */
package com.zalberio.feastandfamine.event;

import com.zalberio.feastandfamine.Config;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * Measures how fast each player builds up exhaustion, reported by {@code /feastandfamine pace}.
 */
@EventBusSubscriber(modid = "feastandfamine")
public final class PaceTracker {

    /**
     * startTick is the game time of the first add since the last reset.
     */
    private record Sample(long startTick, double exhaustion) {}

    /** Keyed on UUID so a sample survives the player entity being replaced on respawn. */
    private static final Map<UUID, Sample> SAMPLES = new ConcurrentHashMap<>();

    private PaceTracker() {}

    public static void add(ServerPlayer player, double exhaustion) {
        // When the player has no sample yet, the new one is stored as is. Otherwise the old start
        // tick is kept and the two exhaustion amounts are added together.
        SAMPLES.merge(player.getUUID(),
                new Sample(player.level().getGameTime(), exhaustion),
                (old, in) -> new Sample(old.startTick(), old.exhaustion() + in.exhaustion()));
    }

    @SubscribeEvent
    public static void onCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.literal("feastandfamine")
                        .then(Commands.literal("pace")
                                .executes(ctx -> report(ctx.getSource()))
                                .then(Commands.literal("reset")
                                        .executes(ctx -> reset(ctx.getSource())))));
    }

    private static int reset(CommandSourceStack src) {
        // A source that is not a player, such as the console, gets no message but still counts as
        // a success.
        if (!(src.getEntity() instanceof ServerPlayer p)) return 1;
        SAMPLES.remove(p.getUUID());
        src.sendSuccess(() -> Component.literal(
                "Feast and Famine: pace measurement restarted."), false);
        return 1;
    }

    private static int report(CommandSourceStack src) {
        if (!(src.getEntity() instanceof ServerPlayer p)) return 0;
        Sample s = SAMPLES.get(p.getUUID());
        if (s == null) {
            src.sendSuccess(() -> Component.literal(
                    "Feast and Famine: nothing measured yet. Play for a few minutes, then run this again."), false);
            return 1;
        }
        // There are 1200 ticks in a minute. The 0.05-minute floor keeps a report run just after
        // the first add from dividing by zero or by a tiny span.
        double minutes = Math.max(0.05, (p.level().getGameTime() - s.startTick()) / 1200.0);
        double perMinute = s.exhaustion() / minutes;
        // Four exhaustion costs one hunger point, either from saturation or from the food bar.
        double unitsPerMinute = perMinute / 4.0;
        // Example: with a ratio of 0.6 the meal is worth 6 + 3.6 = 9.6 points. At 8 exhaustion per
        // minute, which is 2 points per minute, it lasts 4.8 minutes.
        double mealUnits = 6.0 + 6.0 * Config.SATURATION_RATIO.get();
        String msg = String.format(
                "Feast and Famine pace over %.1f min: %.1f exhaustion per minute = %.2f hunger points per minute. "
                        + "A 6-point meal (about %.1f points with its saturation) would last about %.1f minutes at this pace.",
                minutes, perMinute, unitsPerMinute, mealUnits,
                unitsPerMinute <= 0 ? 999 : mealUnits / unitsPerMinute);
        src.sendSuccess(() -> Component.literal(msg), false);
        return 1;
    }
}
