// Stand-in for Minecraft's Chicken: lays an egg when its egg timer runs out (host stand-in, not the game).
package net.minecraft.world.entity.animal.chicken;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Chicken extends Animal {
    public int eggTime;

    public Chicken(Level level) {
        super(level);
        this.eggTime = this.random.nextInt(6000) + 6000;
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (!isBaby() && --eggTime <= 0) {
            spawnAtLocation(new ItemStack(Items.EGG));
            eggTime = this.random.nextInt(6000) + 6000;
        }
    }

    @Override
    protected AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) { return new Chicken(level); }
}
