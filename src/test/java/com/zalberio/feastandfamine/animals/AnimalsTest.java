/*
 * Checks the animal tweaks on a running server. Grow-up, egg-laying and breeding times must scale
 * by their config multipliers. A per-cow milking cooldown must refuse the bucket and message the
 * player, while calves and other items are left to the game. The tests also cover how scale rounds
 * and the master switch that turns the module off. Each test starts its own server, and the
 * helpers put an item in the main hand and use it on a cow.
 */
package com.zalberio.feastandfamine.animals;

import static org.junit.jupiter.api.Assertions.*;

import com.zalberio.feastandfamine.Config;
import com.zalberio.feastandfamine.Host;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.animal.chicken.Chicken;
import net.minecraft.world.entity.animal.cow.Cow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

import static net.minecraft.world.InteractionHand.MAIN_HAND;

class AnimalsTest {
    static InteractionResult use(ServerPlayer p, Cow cow, Item item) {
        p.setItemInHand(MAIN_HAND, new ItemStack(item));
        return p.interactOn(cow, MAIN_HAND);
    }

    static boolean milked(ServerPlayer p, Cow cow) {
        // Milking counts only when the use succeeds and the held bucket has become a milk bucket.
        return use(p, cow, Items.BUCKET) == InteractionResult.SUCCESS
                && p.getItemInHand(MAIN_HAND).is(Items.MILK_BUCKET);
    }

    @Test
    void growUpTimeScales() {
        MinecraftServer server = Host.server();
        Config.GROW_UP_MULTIPLIER.set(1.5);
        Cow calf = new Cow(server.overworld());
        calf.setBaby(true);
        // The game's baby age of -24000 times 1.5 is -36000; with the module off, the last test
        // sees the plain -24000.
        assertEquals(-36000, calf.getAge());
    }

    @Test
    void eggTimeScalesInBothPlaces() {
        MinecraftServer server = Host.server();
        Config.EGG_TIME_MULTIPLIER.set(2.0);
        Chicken hen = new Chicken(server.overworld());
        // The game's egg timer range of 6000 to 12000 doubles to 12000 to 24000, checked both at
        // creation and after laying.
        assertTrue(hen.eggTime >= 12000 && hen.eggTime < 24000, "new: " + hen.eggTime);
        server.overworld().addFreshEntity(hen);
        // Setting the timer to 1 makes the next tick lay an egg and draw a new time.
        hen.eggTime = 1;
        server.tick();
        assertTrue(hen.eggTime >= 12000 && hen.eggTime < 24000, "after laying: " + hen.eggTime);
    }

    @Test
    void breedingCooldownScales() {
        MinecraftServer server = Host.server();
        Config.BREEDING_COOLDOWN_MULTIPLIER.set(3.0);
        ServerLevel level = server.overworld();
        Cow a = new Cow(level), b = new Cow(level);
        a.spawnChildFromBreeding(level, b);
        // Both parents get the 6000-tick cooldown times 3.
        assertEquals(18000, a.getAge());
        assertEquals(18000, b.getAge());
    }

    @Test
    void milkingCooldownRefusesThenGivesMilk() {
        MinecraftServer server = Host.server();
        Config.MILK_COOLDOWN_SECONDS.set(5);
        ServerPlayer p = Host.join(server);
        Cow cow = new Cow(server.overworld());
        assertTrue(milked(p, cow));
        // Five seconds is 100 ticks, so 79 ticks later there are 21 left.
        Host.ticks(server, 79);
        assertEquals(InteractionResult.FAIL, use(p, cow, Items.BUCKET));
        // The refused bucket stays in the player's hand.
        assertTrue(p.getItemInHand(MAIN_HAND).is(Items.BUCKET));
        // 21 ticks left show as 2 seconds
        assertEquals("This cow can be milked again in 2 seconds", p.messages.get(p.messages.size() - 1).getString());
        Host.ticks(server, 21);
        // 21 more ticks complete the 100, and milking works again.
        assertTrue(milked(p, cow));
    }

    @Test
    void calvesOtherItemsRoundingAndDisabledModule() {
        MinecraftServer server = Host.server();
        Config.MILK_COOLDOWN_SECONDS.set(5);
        ServerPlayer p = Host.join(server);
        Cow cow = new Cow(server.overworld());
        cow.setBaby(true);
        // A calf returns PASS, because the cooldown leaves it to the game, which does not milk
        // calves.
        assertEquals(InteractionResult.PASS, use(p, cow, Items.BUCKET));
        cow.setBaby(false);
        use(p, cow, Items.EGG);
        // Using an egg on the cow neither starts nor spends the cooldown, so the first milking
        // still succeeds.
        assertTrue(milked(p, cow));

        Config.EGG_TIME_MULTIPLIER.set(1.5);
        // 7 x 1.5 is 10.5, which comes back as 11, and a multiplier of 1.0 leaves 7 unchanged.
        assertEquals(11, AnimalRules.scale(7, Config.EGG_TIME_MULTIPLIER));
        Config.EGG_TIME_MULTIPLIER.set(1.0);
        assertEquals(7, AnimalRules.scale(7, Config.EGG_TIME_MULTIPLIER));

        Config.ANIMALS_ENABLED.set(false);
        Config.MILK_COOLDOWN_SECONDS.set(5);
        Config.GROW_UP_MULTIPLIER.set(2.0);
        // With the module off, the same cow can be milked twice in a row despite the 5-second
        // cooldown, and the 2.0 grow-up multiplier is ignored.
        assertTrue(milked(p, cow = new Cow(server.overworld())) && milked(p, cow));
        cow.setBaby(true);
        assertEquals(-24000, cow.getAge());
    }
}
