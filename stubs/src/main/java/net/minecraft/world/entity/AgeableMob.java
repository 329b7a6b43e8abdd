// Stand-in for Minecraft's AgeableMob: babies count up to 0, parents down to 0 (host stand-in, not the game).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class AgeableMob extends LivingEntity {
    private int age;

    protected AgeableMob(Level level) { super(level); }

    public int getAge() { return age; }

    public void setAge(int age) { this.age = age; }

    public int getBabyStartAge() { return -24000; }

    public void setBaby(boolean baby) { setAge(baby ? getBabyStartAge() : 0); }

    @Override public boolean isBaby() { return age < 0; }

    @Override
    public void aiStep() {
        super.aiStep();
        if (age < 0) setAge(age + 1);
        else if (age > 0) setAge(age - 1);
    }
}
