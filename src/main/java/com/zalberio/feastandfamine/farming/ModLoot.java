/*
 * Registers a global loot modifier codec under the feastandfamine namespace and defines a modifier
 * that removes seed items from generated loot while two config options are on. register must be
 * given the mod event bus so the deferred codec entry exists before NoGrassSeeds.codec() resolves
 * NO_GRASS_SEEDS. isSeed decides membership by two item tags and then by the item's registry path.
 * doApply filters the loot list in place with it.
 */
package com.zalberio.feastandfamine.farming;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.zalberio.feastandfamine.Config;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.NotNull;

/** Global loot modifiers. */
public final class ModLoot {

    private ModLoot() {}

    /**
     * Deferred so the codec is only added when the mod bus fires registration; entries must be
     * declared before register(modBus) runs.
     */
    private static final DeferredRegister<Codec<? extends IGlobalLootModifier>> SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "feastandfamine");

    private static final TagKey<Item> GRASS_SEEDS = TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("feastandfamine", "grass_seeds"));
    private static final TagKey<Item> FORGE_SEEDS = TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("forge", "seeds"));

    /**
     * The registered name is the type id that loot modifier data files use, here
     * feastandfamine:no_grass_seeds.
     */
    public static final RegistryObject<Codec<NoGrassSeeds>> NO_GRASS_SEEDS =
            SERIALIZERS.register("no_grass_seeds", () -> NoGrassSeeds.CODEC);

    public static void register(IEventBus modBus) {
        SERIALIZERS.register(modBus);
    }

    /** True if the stack belongs to the farmable-seed set (forge:seeds / feastandfamine:grass_seeds / *_seed(s)). */
    static boolean isSeed(ItemStack stack) {
        // Tag membership is checked first; the name test below is only reached for items outside
        // both tags.
        if (stack.m_204117_(FORGE_SEEDS) || stack.m_204117_(GRASS_SEEDS)) return true;
        // Only the path is used and the namespace is ignored, so any mod's item counts.
        String path = ForgeRegistries.ITEMS.getKey(stack.m_41720_()).m_135815_();
        // For example wheat_seeds and a path like rice_seed match, while seed or seedling do not.
        return path.endsWith("_seed") || path.endsWith("_seeds");
    }

    /** Strips seeds from the loot when farming and the no-grass-seeds option are both enabled. */
    public static final class NoGrassSeeds extends LootModifier {
        public static final Codec<NoGrassSeeds> CODEC = RecordCodecBuilder.create(inst -> codecStart(inst)
                .apply(inst, NoGrassSeeds::new));

        public NoGrassSeeds(LootItemCondition[] conditions) { super(conditions); }

        @Override
        protected @NotNull ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> loot, LootContext ctx) {
            // If either option is off, the list is returned untouched.
            if (!Config.FARMING_ENABLED.get() || !Config.NO_GRASS_SEEDS.get()) return loot;
            // Mutates the list passed in and returns the same instance; every matching stack goes,
            // and an empty list stays empty.
            loot.removeIf(ModLoot::isSeed);
            return loot;
        }

        /**
         * get() only works once the deferred registry has been populated.
         */
        @Override public Codec<? extends IGlobalLootModifier> codec() { return NO_GRASS_SEEDS.get(); }
    }
}
