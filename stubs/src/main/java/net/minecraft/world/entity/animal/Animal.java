// Stand-in for Minecraft's Animal: breeding makes a baby and sets both parents' age to 6000 (host stand-in, not the game).
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.level.Level;

public abstract class Animal extends AgeableMob {
    protected Animal(Level level) { super(level); }

    protected abstract AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner);

    public void spawnChildFromBreeding(ServerLevel level, Animal partner) {
        AgeableMob child = getBreedOffspring(level, partner);
        child.setBaby(true);
        finalizeSpawnChildFromBreeding(level, partner, child);
        level.addFreshEntity(child);
    }

    public void finalizeSpawnChildFromBreeding(ServerLevel level, Animal partner, AgeableMob child) {
        this.setAge(6000);
        partner.setAge(6000);
    }
}
