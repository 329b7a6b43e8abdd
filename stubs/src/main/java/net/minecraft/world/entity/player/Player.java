// Stand-in for Minecraft's Player: food data, game mode, activity exhaustion, interacting (host stand-in, not the game).
package net.minecraft.world.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.InteractionResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public abstract class Player extends LivingEntity {
    private final FoodData foodData = new FoodData();
    protected GameType gameMode = GameType.SURVIVAL;

    protected Player(Level level) { super(level); }

    public FoodData getFoodData() { return foodData; }

    public boolean isCreative() { return gameMode == GameType.CREATIVE; }

    public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }

    public void causeFoodExhaustion(float exhaustion) {
        if (!isCreative() && !isSpectator() && !level().isClientSide()) foodData.addExhaustion(exhaustion);
    }

    public void swing(InteractionHand hand, boolean updateSelf) {}

    /**
     * Only the entity's own interact runs here, unlike Minecraft, which also tries the held item
     * on a living target when that passes.
     */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        var event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, entity));
        return event.isCanceled() ? event.getCancellationResult() : entity.interact(this, hand);
    }
}
