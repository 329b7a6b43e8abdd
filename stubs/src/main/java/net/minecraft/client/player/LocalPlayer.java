// Stand-in for Minecraft's LocalPlayer: follows its server player's hunger, health and game mode (host stand-in, not the game).
package net.minecraft.client.player;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;

public class LocalPlayer extends Player {
    private final ServerPlayer server;

    public LocalPlayer(ServerPlayer server) {
        super(server.level());
        this.server = server;
    }

    @Override public FoodData getFoodData() { return server.getFoodData(); }

    @Override public float getHealth() { return server.getHealth(); }

    @Override public boolean isCreative() { return server.isCreative(); }

    @Override public boolean isSpectator() { return server.isSpectator(); }
}
