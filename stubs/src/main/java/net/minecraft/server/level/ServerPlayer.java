// Stand-in for Minecraft's ServerPlayer: ticks, messages, commands, using items on blocks (host stand-in, not the game).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();
    public final List<Component> messages = new ArrayList<>();
    private final ServerLevel level;

    public ServerPlayer(ServerLevel level) {
        super(level);
        this.level = level;
    }

    @Override public ServerLevel level() { return level; }

    public void setGameMode(GameType gameMode) { this.gameMode = gameMode; }

    @Override
    public void tick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        super.tick();
        getFoodData().tick(this);
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    public void sendSystemMessage(Component message) { messages.add(message); }

    /**
     * Stored with chat messages instead of shown above the hotbar.
     */
    public void sendOverlayMessage(Component message) { messages.add(message); }

    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(level.getServer(), this); }

    public InteractionResult useItemOn(InteractionHand hand, BlockPos pos) {
        var event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(this, hand, pos));
        if (event.isCanceled()) return event.getCancellationResult();
        // Goes straight to the item; the game first offers the use to the clicked block.
        return getItemInHand(hand).useOn(new UseOnContext(level, this, hand, pos));
    }
}
