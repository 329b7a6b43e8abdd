// Stand-in for Minecraft's LivingEntity: health, effects that count down, hands and using items (host stand-in, not the game).
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;

public abstract class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};
    private float health = 20.0f;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;

    protected LivingEntity(Level level) { super(level); }

    public float getHealth() { return health; }

    public void setHealth(float health) { this.health = Math.max(0.0f, Math.min(getMaxHealth(), health)); }

    public float getMaxHealth() { return 20.0f; }

    public void heal(float amount) { if (health > 0) setHealth(health + amount); }

    /**
     * Damage here comes straight off health and the call always returns true, unlike Minecraft,
     * which can reduce or reject damage.
     */
    public boolean hurt(DamageSource source, float amount) {
        setHealth(health - amount);
        return true;
    }

    public boolean isHurt() { return health > 0 && health < getMaxHealth(); }

    public boolean isBaby() { return false; }

    public DamageSources damageSources() { return new DamageSources(); }

    /**
     * A new effect replaces any existing one outright here, unlike Minecraft, which merges it into
     * the current instance.
     */
    public boolean addEffect(MobEffectInstance effect) {
        effects.put(effect.getEffect().value(), effect);
        return true;
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return effects.get(effect.value()); }

    public java.util.Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }

    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect.value()); }

    public ItemStack getItemInHand(InteractionHand hand) { return hands[hand.ordinal()]; }

    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands[hand.ordinal()] = stack; }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        var event = NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(this, stack, stack.getUseDuration(this)));
        if (event.isCanceled() || event.getDuration() <= 0) return;
        usedHand = hand;
        useItemRemaining = event.getDuration();
    }

    public int getUseItemRemainingTicks() { return useItemRemaining; }

    protected void completeUsingItem() {
        ItemStack stack = getItemInHand(usedHand);
        ItemStack used = stack.copy();
        ItemStack result = stack.finishUsingItem(level(), this);
        setItemInHand(usedHand, NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(this, used, result)).getResultStack());
    }

    public void aiStep() {}

    @Override
    public void tick() {
        super.tick();
        aiStep();
        effects.values().removeIf(effect -> !effect.tick());
        if (useItemRemaining > 0 && --useItemRemaining == 0) completeUsingItem();
    }
}
