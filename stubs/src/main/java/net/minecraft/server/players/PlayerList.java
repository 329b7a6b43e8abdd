// Stand-in for Minecraft's PlayerList: login, logout and respawn, with the local client following (host stand-in, not the game).
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public List<ServerPlayer> getPlayers() { return players; }

    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        Minecraft.getInstance().player = new LocalPlayer(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void remove(ServerPlayer player) {
        players.remove(player);
        // Removing any player disconnects the local client.
        Minecraft.getInstance().disconnect();
    }

    public ServerPlayer respawn(ServerPlayer old, boolean keepAllPlayerData) {
        ServerPlayer player = new ServerPlayer(server.overworld());
        player.setUUID(old.getUUID());
        // Only hunger and saturation carry over, and only when keepAllPlayerData is set; the game
        // copies far more.
        if (keepAllPlayerData) {
            player.getFoodData().setFoodLevel(old.getFoodData().getFoodLevel());
            player.getFoodData().setSaturation(old.getFoodData().getSaturationLevel());
        }
        players.set(players.indexOf(old), player);
        Minecraft.getInstance().player = new LocalPlayer(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, keepAllPlayerData));
        return player;
    }
}
