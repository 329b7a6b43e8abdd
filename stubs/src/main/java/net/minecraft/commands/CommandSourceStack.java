// Stand-in for Minecraft's CommandSourceStack: who runs a command and where its feedback goes (host stand-in, not the game).
package net.minecraft.commands;

import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public record CommandSourceStack(MinecraftServer server, Entity getEntity) {
    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
        if (getEntity instanceof ServerPlayer player) player.sendSystemMessage(message.get());
        else System.out.println(message.get().getString());
    }
}
