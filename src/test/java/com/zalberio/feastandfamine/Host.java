package com.zalberio.feastandfamine;

import com.zalberio.feastandfamine.food.MealTable;

import java.nio.file.Path;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModLoader;

/** Boots the host stand-in with the mod as the game would, once per test JVM. */
public final class Host {
    private Host() {}

    public static void boot() {
        ModLoader.load(Path.of("target/test-run"));
    }

    /** A started server whose meal table has been valued and published; its config is fresh. */
    public static MinecraftServer server() {
        boot();
        Map<?, ?> before = MealTable.snapshot();
        MinecraftServer server = new MinecraftServer();
        server.start();
        tickUntil(server, () -> MealTable.snapshot() != before);
        return server;
    }

    /** Reloads the server's data and waits for the revalued table to be published. */
    public static void reload(MinecraftServer server) {
        Map<?, ?> before = MealTable.snapshot();
        server.reloadResources();
        tickUntil(server, () -> MealTable.snapshot() != before);
    }

    public static ServerPlayer join(MinecraftServer server) {
        ServerPlayer player = new ServerPlayer(server.overworld());
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    /** Ticks the server until done holds, failing after five seconds. */
    public static void tickUntil(MinecraftServer server, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting on the server");
            server.tick();
            Thread.onSpinWait();
        }
    }

    public static void ticks(MinecraftServer server, int count) {
        for (int i = 0; i < count; i++) server.tick();
    }
}
