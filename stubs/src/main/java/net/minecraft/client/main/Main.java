// Stand-in for the game's launcher, the example: boots the host with the mod, logs a player in, lets them eat.
package net.minecraft.client.main;

import java.nio.file.Path;
import java.util.stream.Collectors;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.ModLoader;

public final class Main {
    private Main() {}

    /**
     * The game's launcher parses many options and opens the client; this takes only an optional
     * mod folder, "run" by default, and drives a server and one player directly.
     */
    public static void main(String[] args) throws InterruptedException {
        ModLoader.load(Path.of(args.length > 0 ? args[0] : "run"));
        MinecraftServer server = new MinecraftServer();
        server.start();
        ServerPlayer player = new ServerPlayer(server.overworld());
        server.getPlayerList().placeNewPlayer(player);
        ticks(server, 40);

        for (Item item : new Item[] {Items.BREAD, Items.APPLE, Items.BEEF, Items.COOKED_BEEF}) {
            ItemStack stack = new ItemStack(item);
            System.out.println(stack.getTooltipLines(player).stream().map(Component::getString)
                    .collect(Collectors.joining(" | ")) + " | stacks to " + stack.getMaxStackSize()
                    + ", eaten in " + stack.getUseDuration(player) + " ticks");
        }

        player.getFoodData().setFoodLevel(6);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.COOKED_BEEF));
        player.startUsingItem(InteractionHand.MAIN_HAND);
        ticks(server, 100);
        System.out.println("After eating cooked beef from 6 hunger: hunger " + player.getFoodData().getFoodLevel()
                + ", saturation " + player.getFoodData().getSaturationLevel());
        for (MobEffectInstance effect : player.getActiveEffects()) {
            System.out.println("Effect " + BuiltInRegistries.MOB_EFFECT.getKey(effect.getEffect().value()) + " for "
                    + effect.getDuration() + " ticks");
        }
        server.stop();
    }

    private static void ticks(MinecraftServer server, int count) throws InterruptedException {
        for (int i = 0; i < count; i++) {
            server.tick();
            Thread.sleep(50);
        }
    }
}
