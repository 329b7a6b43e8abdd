// Stand-in for Minecraft's FoodProperties (host stand-in, not the game).
package net.minecraft.world.food;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public record FoodProperties(int nutrition, float saturation, boolean canAlwaysEat) {
    public void onConsume(Level level, LivingEntity entity, ItemStack stack) {
        // Unlike the game, plays no burp sound.
        if (entity instanceof Player player) player.getFoodData().eat(this);
    }
}
