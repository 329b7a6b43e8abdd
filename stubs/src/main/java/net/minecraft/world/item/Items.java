// Stand-in for Minecraft's Items: a few vanilla-like items (host stand-in, not the game).
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item WHEAT_SEEDS = register("wheat_seeds", new BlockItem(Blocks.WHEAT, new Item.Properties()));
    public static final Item BEETROOT_SEEDS = register("beetroot_seeds", new BlockItem(Blocks.BEETROOTS, new Item.Properties()));
    public static final Item PUMPKIN_SEEDS = register("pumpkin_seeds", new BlockItem(Blocks.PUMPKIN_STEM, new Item.Properties()));
    public static final Item MELON_SEEDS = register("melon_seeds", new BlockItem(Blocks.MELON_STEM, new Item.Properties()));
    public static final Item WHEAT = register("wheat", new Item(new Item.Properties()));
    public static final Item BEETROOT = register("beetroot", food(1, 1.2f));
    public static final Item BREAD = register("bread", food(5, 6.0f));
    public static final Item APPLE = register("apple", food(4, 2.4f));
    public static final Item BEEF = register("beef", food(3, 1.8f));
    public static final Item COOKED_BEEF = register("cooked_beef", food(8, 12.8f));
    /**
     * Eggs are plain items here, unlike Minecraft, where using one throws it.
     */
    public static final Item EGG = register("egg", new Item(new Item.Properties().stacksTo(16)));
    public static final Item BUCKET = register("bucket", new Item(new Item.Properties().stacksTo(16)));
    public static final Item MILK_BUCKET = register("milk_bucket",
            new Item(new Item.Properties().stacksTo(1).craftRemainder(BUCKET)));
    public static final Item BONE_MEAL = register("bone_meal", new BoneMealItem(new Item.Properties()));
    public static final Item WOODEN_HOE = register("wooden_hoe", new HoeItem(new Item.Properties().stacksTo(1)));

    private Items() {}

    private static Item food(int nutrition, float saturation) {
        return new Item(new Item.Properties().food(new FoodProperties(nutrition, saturation, false)));
    }

    private static Item register(String name, Item item) {
        return BuiltInRegistries.ITEM.register(Identifier.withDefaultNamespace(name), item);
    }
}
