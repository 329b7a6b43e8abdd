/*
 * Exercises the server's hunger rules through a running server and player: idle and activity
 * exhaustion, the pace command, respawn hunger, heal period and cost, the Well Fed effect,
 * low-stat penalties, starvation floors and the client warning line. Each test gets a fresh server
 * and joined player from the field initialisers. The helpers then drive the game by ticking it and
 * read back food data, effects, chat replies or drawn HUD text. Tests change config values in
 * place, and those that change client settings put them back in finally blocks.
 */
package com.zalberio.feastandfamine;

import static org.junit.jupiter.api.Assertions.*;

import com.zalberio.feastandfamine.effect.ModEffects;
import com.zalberio.feastandfamine.food.MealTable;
import com.zalberio.feastandfamine.food.MealTable.MealValue;
import com.zalberio.feastandfamine.hunger.FoodDataExt;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.GuiGraphicsExtractor.Text;
import net.minecraft.client.gui.screens.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.*;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.*;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.gamerules.GameRules;
import org.junit.jupiter.api.Test;

class HungerTest {
    static final String PACE = "feastandfamine pace";
    /**
     * JUnit makes a new instance for each test method by default, so these initialisers give every
     * test its own server and player.
     */
    MinecraftServer s = Host.server();
    ServerPlayer p = Host.join(s);

    float ex() { return p.getFoodData().getExhaustionLevel(); }

    void diff(Difficulty d) { s.overworld().setDifficulty(d); }

    String cmd(ServerPlayer who, String c) {
        s.getCommands().performPrefixedCommand(who.createCommandSourceStack(), c);
        // Returns the last chat line the player received, which is the command's reply; it throws
        // if the player has no messages at all.
        return who.messages.get(who.messages.size() - 1).getString();
    }

    // ticks until one heal from health h, or -1 within 300 ticks
    int heal(float h) {
        p.setHealth(h);
        for (int n = 1; n <= 300; n++) {
            s.tick();
            // Any rise counts as a heal, and n starts at 1, so a heal on the very first tick
            // returns 1.
            if (p.getHealth() > h) return n;
        }
        return -1;
    }

    void eat(Item item, int points) {
        // Sets the table to a single-entry map that gives this item the requested points and no
        // saturation.
        MealTable.set(Map.of(BuiltInRegistries.ITEM.getKey(item), new MealValue(points, 0f)));
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        p.startUsingItem(InteractionHand.MAIN_HAND);
        // Waits until the use countdown reaches zero, meaning the meal is finished, or fails after
        // five seconds.
        Host.tickUntil(s, () -> p.getUseItemRemainingTicks() == 0);
    }

    int wellFed() {
        MobEffectInstance e = p.getEffect(ModEffects.WELL_FED);
        // Zero stands for no effect, so tests can compare durations without a null check.
        return e == null ? 0 : e.getDuration();
    }

    String low(int food, float health, GameType mode) {
        // A newly joined player is used so that effects from an earlier call do not carry over.
        p = Host.join(s);
        p.setGameMode(mode);
        p.getFoodData().setFoodLevel(food);
        p.setHealth(health);
        // Twenty ticks give the penalty check time to apply its effects. The letters S, F and W
        // stand for slowness, mining fatigue and weakness in that order, and the string is empty
        // when none apply.
        Host.ticks(s, 20);
        return (p.hasEffect(MobEffects.SLOWNESS) ? "S" : "") + (p.hasEffect(MobEffects.MINING_FATIGUE) ? "F" : "")
                + (p.hasEffect(MobEffects.WEAKNESS) ? "W" : "");
    }

    static List<Text> hud() {
        GuiGraphicsExtractor g = new GuiGraphicsExtractor(320, 240);
        // Renders the in-game overlay into a 320 by 240 recording target with a partial tick of
        // zero and returns the text lines it drew.
        Minecraft.getInstance().gui.render(g, t -> 0f);
        return g.drawn;
    }

    static Text line(String text, int x, int y, int colour) { return new Text(text, x, y, colour, true); }

    @Test
    void idleAndActivityExhaustion() {
        diff(Difficulty.HARD);
        Config.HUNGER_LOSS_PERCENT.set(50.0);
        Config.IDLE_EXHAUSTION_PER_MINUTE.set(12.0);
        Host.ticks(s, 100); // 12/1200 x 0.5 x 1.2 a tick
        // 12 / 1200 is 0.01, and 0.01 x 0.5 x 1.2 is 0.006 a tick, so 100 ticks add up to 0.6.
        assertEquals(0.6f, ex(), 1e-4);
        p.causeFoodExhaustion(4f); // sprinting, x 0.6
        // The activity adds 4 x 0.5 x 1.2 = 2.4 on top of the idle 0.6, making 3.0.
        assertEquals(3.0f, ex(), 1e-4);
    }

    @Test
    void paceAndReset() {
        Config.IDLE_EXHAUSTION_PER_MINUTE.set(0.0);
        String none = "Feast and Famine: nothing measured yet. Play for a few minutes, then run this again.";
        assertEquals(none, cmd(p, PACE));
        p.causeFoodExhaustion(10f); // 7 at 70% on Normal
        Host.ticks(s, 1200);
        // Seven exhaustion in one minute is 1.75 hunger points, four exhaustion to a point. The
        // 6-point meal's 9.6 points then last 9.6 / 1.75, about 5.5 minutes.
        assertEquals("Feast and Famine pace over 1.0 min: 7.0 exhaustion per minute = 1.75 hunger points per minute."
                + " A 6-point meal (about 9.6 points with its saturation) would last about 5.5 minutes at this pace.",
                cmd(p, PACE));
        assertEquals("Feast and Famine: pace measurement restarted.", cmd(p, PACE + " reset"));
        // After a reset the tracker reports nothing measured, as it does for a new player.
        assertEquals(none, cmd(p, PACE));
    }

    @Test
    void respawnOnHard() {
        diff(Difficulty.HARD);
        p.getFoodData().setFoodLevel(3);
        // With the default config a respawn on Hard starts at 12 food, whatever the player held
        // before.
        assertEquals(12, s.getPlayerList().respawn(p, false).getFoodData().getFoodLevel());
    }

    @Test
    void healsPerPeriodFromMinHunger() {
        p.getFoodData().setFoodLevel(16);
        assertEquals(140, heal(19)); // 80 x 1.05 / 0.6
        p.getFoodData().setFoodLevel(13);
        // Thirteen food is under the default minimum for healing, so no heal comes within 300
        // ticks.
        assertEquals(-1, heal(19));
    }

    @Test
    void eightPointMealGivesWellFed() {
        eat(Items.COOKED_BEEF, 8);
        // The 8-point meal must grant 3200 ticks of Well Fed, and the translation and texture
        // checks confirm that the effect's assets are packaged.
        assertEquals(3200, wellFed());
        assertEquals("Well Fed", Component.translatable("effect.feastandfamine.well_fed").getString());
        assertNotNull(getClass().getResource("/assets/feastandfamine/textures/mob_effect/well_fed.png"));
    }

    @Test
    void slowAtSixHunger() {
        // At food 6 only slowness applies; mining fatigue joins at food 4 in the threshold test.
        assertEquals("S", low(6, 20, GameType.SURVIVAL));
    }

    @Test
    void warningInConfiguredCorner() {
        p.getFoodData().setFoodLevel(6);
        ClientConfig.WARNING_CORNER.set(ClientConfig.Corner.TOP_RIGHT);
        try {
            // In the top-right corner the line is drawn at x 240 and y 6, in the same yellow the
            // hurt line uses.
            assertEquals(List.of(line("Hungry: slow", 240, 6, 0xFFFFD34A)), hud());
        } finally {
            ClientConfig.WARNING_CORNER.set(ClientConfig.Corner.BOTTOM_RIGHT);
        }
    }

    @Test
    void drainOrderPeacefulAndIdleScaling() {
        Config.IDLE_EXHAUSTION_PER_MINUTE.set(0.0);
        FoodData f = p.getFoodData();
        f.setSaturation(1);
        ((FoodDataExt) f).feast$setExhaustion(8.5f);
        s.tick(); // one 4-point chunk a tick, saturation first
        // The first chunk takes the single saturation point, so food stays at 20 and 4.5
        // exhaustion is left.
        assertEquals(4.5f, ex());
        assertEquals(0f, f.getSaturationLevel());
        assertEquals(20, f.getFoodLevel());
        s.tick();
        assertEquals(0.5f, ex());
        // The second chunk finds no saturation and takes a food point instead, leaving 0.5.
        assertEquals(19, f.getFoodLevel());
        diff(Difficulty.PEACEFUL);
        ((FoodDataExt) f).feast$setExhaustion(4.5f);
        s.tick();
        assertEquals(0.5f, ex());
        // On Peaceful the 4-point chunk is still removed but costs no food, so 4.5 falls to 0.5
        // and food stays at 19.
        assertEquals(19, f.getFoodLevel());
        Config.IDLE_EXHAUSTION_PER_MINUTE.set(12.0);
        Host.ticks(s, 100); // 0.01 x 0.7 x 0.6 a tick
        // 0.01 x 0.7 x 0.6 is 0.0042 a tick, which comes to 0.42 over 100 ticks; added to the 0.5
        // left over, that gives 0.92.
        assertEquals(0.92f, ex(), 1e-4);
        Config.DIFFICULTY_SCALING_HUNGER.set(false);
        Host.ticks(s, 100); // 0.01 x 0.7
        // Without the difficulty curve each tick adds 0.007, so 100 ticks add 0.7 more, giving
        // 1.62.
        assertEquals(1.62f, ex(), 1e-4);
    }

    @Test
    void starvationByDifficulty() {
        diff(Difficulty.EASY);
        p.getFoodData().setFoodLevel(0);
        p.setHealth(11);
        Host.ticks(s, 160); // easy stops at 10
        // On Easy, starvation takes 11 health down to 10 and no lower.
        assertEquals(10f, p.getHealth());
        Config.STARVATION_KILLS.set(true);
        Host.ticks(s, 80);
        // With starvationKills on, Easy's floor no longer holds, and 80 more ticks take one more
        // point.
        assertEquals(9f, p.getHealth());
        Config.STARVATION_KILLS.set(false);
        diff(Difficulty.NORMAL);
        p.setHealth(2);
        Host.ticks(s, 160); // normal stops at 1
        // On Normal, starvation stops at 1 health.
        assertEquals(1f, p.getHealth());
        diff(Difficulty.HARD);
        Host.ticks(s, 80);
        // On Hard there is no floor, so the last point goes.
        assertEquals(0f, p.getHealth());
    }

    @Test
    void healPeriodAndCost() {
        Config.IDLE_EXHAUSTION_PER_MINUTE.set(0.0);
        Config.LOW_HEALTH_SLOWDOWN.set(0.0);
        Config.REGEN_PERCENT.set(100.0);
        // With no low-health slowdown and full regen, the base heal period is 80 ticks.
        assertEquals(80, heal(10));
        diff(Difficulty.HARD);
        // Hard stretches the period to 104 ticks, a factor of 1.3; with healing scaling off it is
        // back to 80.
        assertEquals(104, heal(10));
        Config.DIFFICULTY_SCALING_HEALING.set(false);
        assertEquals(80, heal(10));
        Config.LOW_HEALTH_SLOWDOWN.set(5.0);
        Config.REGEN_PERCENT.set(50.0);
        assertEquals(240, heal(10)); // 80 x 1.5 / 0.5
        p.addEffect(new MobEffectInstance(ModEffects.WELL_FED, 9999, 0, true, true, true));
        // The Well Fed effect cuts the wait from 240 to 160 ticks, and once the feature is
        // disabled in config the effect no longer counts.
        assertEquals(160, heal(10));
        Config.WELL_FED_ENABLED.set(false);
        assertEquals(240, heal(10));
        Config.LOW_HEALTH_SLOWDOWN.set(0.0);
        Config.REGEN_PERCENT.set(100.0);
        p.getFoodData().setFoodLevel(13);
        // At 13 food, healing is blocked until the minimum is lowered to 13, which lets the
        // 80-tick heal through.
        assertEquals(-1, heal(10));
        Config.MIN_HUNGER_TO_HEAL.set(13);
        assertEquals(80, heal(10));
        Config.REGEN_PERCENT.set(0.0);
        // A regen percent of zero means no heal within 300 ticks.
        assertEquals(-1, heal(10));
        Config.REGEN_PERCENT.set(100.0);
        s.overworld().getGameRules().set(GameRules.NATURAL_HEALTH_REGENERATION, false);
        // Turning the natural regeneration game rule off also stops healing.
        assertEquals(-1, heal(10));
        s.overworld().getGameRules().set(GameRules.NATURAL_HEALTH_REGENERATION, true);
        // So far healing has cost nothing. Idle drain is off, so the 1.0 of exhaustion after the
        // next heal comes wholly from healingCostsHunger.
        assertEquals(0f, ex());
        Config.HEALING_COSTS_HUNGER.set(true);
        assertEquals(80, heal(10));
        assertEquals(1f, ex());
    }

    @Test
    void wellFedThresholdAndCap() {
        Config.WELL_FED_MAX_MINUTES.set(5);
        eat(Items.BEEF, 2); // below minMealPoints 3
        // Two points is under the default three-point minimum, so no Well Fed is given.
        assertEquals(0, wellFed());
        Config.WELL_FED_MIN_POINTS.set(2);
        eat(Items.BEEF, 2);
        assertEquals(200, wellFed());
        eat(Items.COOKED_BEEF, 8); // 200 - 48 eating ticks + 3200
        assertEquals(3352, wellFed());
        eat(Items.COOKED_BEEF, 8);
        // Adding another 3200 would pass the 5-minute cap, so the duration is held at 6000 ticks.
        assertEquals(6000, wellFed());
    }

    @Test
    void respawnClampsAndEndExit() {
        Config.RESPAWN_HUNGER_VALUE.set(7);
        p.getFoodData().setFoodLevel(5);
        // Leaving the End, which is the true argument, keeps the food level at 5 even though the
        // respawn value is 7.
        p = s.getPlayerList().respawn(p, true);
        assertEquals(5, p.getFoodData().getFoodLevel());
        diff(Difficulty.EASY);
        p = s.getPlayerList().respawn(p, false);
        // On Easy the configured 7 food is used, with 5 saturation.
        assertEquals(7, p.getFoodData().getFoodLevel());
        assertEquals(5f, p.getFoodData().getSaturationLevel());
        diff(Difficulty.NORMAL);
        p = s.getPlayerList().respawn(p, false);
        // On Normal the same setting gives 3 food and 3 saturation, and on Hard it gives 1 food.
        assertEquals(3, p.getFoodData().getFoodLevel());
        assertEquals(3f, p.getFoodData().getSaturationLevel());
        diff(Difficulty.HARD);
        p = s.getPlayerList().respawn(p, false);
        assertEquals(1, p.getFoodData().getFoodLevel());
    }

    @Test
    void penaltyThresholds() {
        assertEquals("", low(7, 20, GameType.SURVIVAL));
        // Food 4 adds mining fatigue to slowness, and low health at 2 brings all three effects
        // even at full food.
        assertEquals("SF", low(4, 20, GameType.SURVIVAL));
        assertEquals("SFW", low(20, 2, GameType.SURVIVAL));
        // Creative and spectator players get none of the effects.
        assertEquals("", low(2, 2, GameType.CREATIVE));
        assertEquals("", low(2, 2, GameType.SPECTATOR));
        Config.LOW_HUNGER_SLOW.set(0);
        // With lowHungerSlow at 0, slowness is gone, while fatigue and weakness still come at food
        // 2.
        assertEquals("FW", low(2, 20, GameType.SURVIVAL));
        Config.LOW_STAT_EFFECTS.set(false);
        // Turning lowStatEffects off removes all three effects.
        assertEquals("", low(2, 2, GameType.SURVIVAL));
    }

    @Test
    void paceFloorRespawnAndConsole() {
        Config.IDLE_EXHAUSTION_PER_MINUTE.set(0.0);
        p.causeFoodExhaustion(1f); // 0.7 over the 0.05-minute floor
        p = s.getPlayerList().respawn(p, false);
        // 0.7 divided by the 0.05-minute floor gives 14 per minute, and the reading survives the
        // respawn.
        assertTrue(cmd(p, PACE).contains(" 14.0 exhaustion per minute"));
        // Run from the server console, the plain query returns 0 and the reset returns 1.
        assertEquals(0, s.getCommands().performPrefixedCommand(s.createCommandSourceStack(), PACE));
        assertEquals(1, s.getCommands().performPrefixedCommand(s.createCommandSourceStack(), PACE + " reset"));
    }

    @Test
    void hudTiersCornersAndHidden() {
        Minecraft mc = Minecraft.getInstance();
        p.getFoodData().setFoodLevel(4);
        p.setHealth(6);
        ClientConfig.WARNING_CORNER.set(ClientConfig.Corner.BOTTOM_LEFT);
        ClientConfig.PULSE.set(false);
        try {
            // The two warnings stack upward from the bottom-left corner, 11 pixels apart. The
            // hunger line sits above the health line, orange for the very-hungry tier and yellow
            // for hurt.
            assertEquals(List.of(line("Very hungry: slow, tired", 8, 167, 0xFFFF9A3C),
                    line("Hurt: slow", 8, 178, 0xFFFFD34A)), hud());
            p.setHealth(20);
            p.getFoodData().setFoodLevel(2);
            assertEquals(List.of(line("Starving: slow, tired, weak", 8, 178, 0xFFFF4B4B)), hud());
            ClientConfig.PULSE.set(true);
            // With pulse on, the alpha runs from 0x96 up to 0xFF along a sine of game time divided
            // by 10, over the starving red.
            int alpha = 0x96 + (int) (0x69 * (0.5 + 0.5 * Math.sin(s.overworld().getGameTime() / 10.0)));
            assertEquals(alpha << 24 | 0xFF4B4B, hud().get(0).colour());
            mc.screen = new ChatScreen();
            // The chat screen still shows the warning, while any other screen, hideGui, creative
            // mode and the showWarnings switch each hide it.
            assertEquals(1, hud().size());
            mc.screen = new Screen();
            assertEquals(0, hud().size());
            mc.screen = null;
            mc.options.hideGui = true;
            assertEquals(0, hud().size());
            mc.options.hideGui = false;
            p.setGameMode(GameType.CREATIVE);
            assertEquals(0, hud().size());
            p.setGameMode(GameType.SURVIVAL);
            ClientConfig.SHOW_WARNINGS.set(false);
            assertEquals(0, hud().size());
            ClientConfig.SHOW_WARNINGS.set(true);
            Config.LOW_HUNGER_SLOW.set(0);
            Config.LOW_HUNGER_FATIGUE.set(0);
            Host.reload(s); // weak alone is tier 3
            assertEquals("Starving: weak", hud().get(0).text());
            Config.LOW_STAT_EFFECTS.set(false);
            Host.reload(s);
            assertEquals(0, hud().size());
        } finally {
            // Restoring the client settings here means a failed assertion does not leave later
            // tests with a moved, hidden or steady warning.
            mc.screen = null;
            mc.options.hideGui = false;
            ClientConfig.WARNING_CORNER.set(ClientConfig.Corner.BOTTOM_RIGHT);
            ClientConfig.PULSE.set(true);
            ClientConfig.SHOW_WARNINGS.set(true);
        }
    }
}
