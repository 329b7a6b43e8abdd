// Stand-in for Minecraft's Cow: a bucket used on an adult cow fills with milk (host stand-in, not the game).
package net.minecraft.world.entity.animal.cow;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Cow extends Animal {
    public Cow(Level level) { super(level); }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand);
        if (!held.is(Items.BUCKET) || isBaby()) return InteractionResult.PASS;
        // The filled bucket drops into the world whenever buckets remain, unlike Minecraft, which
        // first tries the player's inventory.
        held.shrink(1);
        ItemStack milk = new ItemStack(Items.MILK_BUCKET);
        if (held.isEmpty()) player.setItemInHand(hand, milk);
        else player.spawnAtLocation(milk);
        return InteractionResult.SUCCESS;
    }

    @Override
    protected AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) { return new Cow(level); }
}
