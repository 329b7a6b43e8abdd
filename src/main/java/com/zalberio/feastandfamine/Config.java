package com.zalberio.feastandfamine;

import java.util.List;

import net.minecraft.world.Difficulty;
import net.neoforged.neoforge.common.ModConfigSpec;

/** Every server/common setting for Feast & Famine. */
public final class Config {
    /**
     * Built once in the static block below and shared by every setting field in this class.
     */
    public static final ModConfigSpec SPEC;

    // How much a food feeds you.
    /** Turn the whole meal-value system off to keep every food's normal value. */
    public static final ModConfigSpec.BooleanValue MEALS_ENABLED;
    /** Hunger points (half shanks) a food with a recipe score of 0 would give:
     * points = base + scale x sqrt(score). */
    public static final ModConfigSpec.DoubleValue MEAL_BASE;
    /** How fast hunger points grow with a dish's recipe score. */
    public static final ModConfigSpec.DoubleValue MEAL_SCALE;
    /** The most hunger points any recipe-valued food can give (the bar holds 20). */
    public static final ModConfigSpec.IntValue MEAL_MAX;
    /** Saturation a meal gives, as a fraction of its hunger points. */
    public static final ModConfigSpec.DoubleValue SATURATION_RATIO;
    /** Score added per base ingredient past the first. */
    public static final ModConfigSpec.DoubleValue WEIGHT_DISTINCT;
    /** Score added per crafting step past the first (flour to dough to bread). */
    public static final ModConfigSpec.DoubleValue WEIGHT_DEPTH;
    /** Score added per kind of utensil the chain needs (knife prep, cooking pot). */
    public static final ModConfigSpec.DoubleValue WEIGHT_UTENSIL;
    /** How many different utensils count toward the score. */
    public static final ModConfigSpec.IntValue UTENSIL_CAP;
    /** Foods with no recipe at all give their normal value divided by this. */
    public static final ModConfigSpec.DoubleValue FALLBACK_DIVIDER;
    /** Bigger meals take longer to eat. */
    public static final ModConfigSpec.BooleanValue EAT_TIME_SCALING;
    /** A meal stacks to this number divided by its hunger points (96 gives 32/12/6 stacks for
     * 3/8/14-point meals), capped at the item's normal stack size. 0 turns it off. */
    public static final ModConfigSpec.IntValue STACK_BUDGET;
    /** Show what a food feeds you in its tooltip. */
    public static final ModConfigSpec.BooleanValue TOOLTIPS;

    // How fast you get hungry.
    /** Percent of the normal hunger loss from activity. 100 is normal, 150 is faster, 0 stops it. */
    public static final ModConfigSpec.DoubleValue HUNGER_LOSS_PERCENT;
    /** Extra exhaustion added every minute even while standing still (4 exhaustion costs one
     * hunger point). 0 turns it off. */
    public static final ModConfigSpec.DoubleValue IDLE_EXHAUSTION_PER_MINUTE;
    /** Hunger loss changes with difficulty: 60% on Peaceful, 80% Easy, 100% Normal, 120% Hard. */
    public static final ModConfigSpec.BooleanValue DIFFICULTY_SCALING_HUNGER;
    /** Change the hunger you respawn with. */
    public static final ModConfigSpec.BooleanValue RESPAWN_HUNGER_ENABLED;
    /** Hunger points you respawn with on Peaceful and Easy. */
    public static final ModConfigSpec.IntValue RESPAWN_HUNGER_VALUE;
    /** Hunger points taken off the respawn value for each difficulty above Easy. */
    public static final ModConfigSpec.IntValue RESPAWN_HUNGER_PER_DIFFICULTY;

    // Healing and starving.
    /** Use this mod's healing rules instead of the normal natural regeneration. */
    public static final ModConfigSpec.BooleanValue CUSTOM_REGEN;
    /** You only heal naturally when your hunger is at least this many points (of 20, two points
     * per shank: 14 is seven shanks). */
    public static final ModConfigSpec.IntValue MIN_HUNGER_TO_HEAL;
    /** Percent of the normal healing speed. 100 is one half heart every 4 seconds; the default 60
     * is about one every 6.7 seconds. 0 turns natural healing off. */
    public static final ModConfigSpec.DoubleValue REGEN_PERCENT;
    /** The lower your health, the slower you heal. Higher means a bigger slowdown, 0 turns it off. */
    public static final ModConfigSpec.DoubleValue LOW_HEALTH_SLOWDOWN;
    /** Healing uses up hunger, like the normal game. Off by default. */
    public static final ModConfigSpec.BooleanValue HEALING_COSTS_HUNGER;
    /** Healing is faster on Peaceful and Easy and slower on Hard. */
    public static final ModConfigSpec.BooleanValue DIFFICULTY_SCALING_HEALING;
    /** Starving always drains health to zero, on every difficulty. */
    public static final ModConfigSpec.BooleanValue STARVATION_KILLS;

    // The Well Fed effect: a good meal speeds up healing for a while.
    /** Turn the Well Fed effect on or off. */
    public static final ModConfigSpec.BooleanValue WELL_FED_ENABLED;
    /** Meals smaller than this many hunger points do not give Well Fed (one shank is 2 points). */
    public static final ModConfigSpec.IntValue WELL_FED_MIN_POINTS;
    /** Duration in ticks = this x points^2: 50 gives 40 seconds for a 4-point meal and about
     * 8 minutes for a 14-point one. */
    public static final ModConfigSpec.DoubleValue WELL_FED_TICKS_PER_POINT_SQUARED;
    /** Eating more can stack the effect up to this many minutes. */
    public static final ModConfigSpec.IntValue WELL_FED_MAX_MINUTES;
    /** How much faster you heal while Well Fed, as a fraction: 0.5 heals 1.5x as fast. */
    public static final ModConfigSpec.DoubleValue WELL_FED_SPEEDUP;
    /** Show the Well Fed icon in the effect list; the effect still works when it is hidden. */
    public static final ModConfigSpec.BooleanValue WELL_FED_SHOW_ICON;

    // Penalties for very low hunger or health. Thresholds are in hunger points for hunger and
    // half hearts for health.
    /** Turn every low-hunger and low-health penalty on or off. */
    public static final ModConfigSpec.BooleanValue LOW_STAT_EFFECTS;
    /** Slowness when your hunger is at or below this many points (0 = never). */
    public static final ModConfigSpec.IntValue LOW_HUNGER_SLOW;
    /** Slower mining when your hunger is at or below this many points (0 = never). */
    public static final ModConfigSpec.IntValue LOW_HUNGER_FATIGUE;
    /** Weakness when your hunger is at or below this many points (0 = never). */
    public static final ModConfigSpec.IntValue LOW_HUNGER_WEAK;
    /** Slowness when your health is at or below this many half hearts (0 = never). */
    public static final ModConfigSpec.IntValue LOW_HEALTH_SLOW;
    /** Slower mining when your health is at or below this many half hearts (0 = never). */
    public static final ModConfigSpec.IntValue LOW_HEALTH_FATIGUE;
    /** Weakness when your health is at or below this many half hearts (0 = never). */
    public static final ModConfigSpec.IntValue LOW_HEALTH_WEAK;

    // Animals: breeding, growing up, eggs and milk. Every value starts at the normal game rate,
    // so nothing changes until it is changed here.
    /** Turn the animals module off to leave animals exactly as they are without this mod. */
    public static final ModConfigSpec.BooleanValue ANIMALS_ENABLED;
    /** How long parents wait before breeding again, compared with normal. 1 is normal (5 minutes),
     * 4 is four times longer. */
    public static final ModConfigSpec.DoubleValue BREEDING_COOLDOWN_MULTIPLIER;
    /** How long a baby animal takes to grow up, compared with normal. 1 is normal (20 minutes),
     * 4 is four times longer. */
    public static final ModConfigSpec.DoubleValue GROW_UP_MULTIPLIER;
    /** How long a chicken takes to lay an egg, compared with normal. 1 is normal (5 to 10
     * minutes), 4 is four times longer. */
    public static final ModConfigSpec.DoubleValue EGG_TIME_MULTIPLIER;
    /** Seconds a cow must wait between milkings. Each cow keeps its own timer. 0 is normal: no wait. */
    public static final ModConfigSpec.IntValue MILK_COOLDOWN_SECONDS;

    // Farming: when and how fast crops grow, bone meal, harvesting and where seeds come from.
    /** Turn the whole farming module off to leave farming exactly as it is without this mod. */
    public static final ModConfigSpec.BooleanValue FARMING_ENABLED;
    /** How fast crops grow compared with normal. 1 is normal, 0.25 is four times slower. Values
     * above 1 are not supported. */
    public static final ModConfigSpec.DoubleValue GROWTH_MULTIPLIER;
    /** Crops only grow during the day. */
    public static final ModConfigSpec.BooleanValue DAY_ONLY;
    /** With dayOnly on, crops that have a roof over them (a greenhouse, a cave farm) still grow at
     * night. Turn off to make every crop wait for daylight. */
    public static final ModConfigSpec.BooleanValue NIGHT_GROWTH_UNDER_ROOF;
    /** Crops grow this much as fast in the wrong biome (frozen, or dry and hot like desert,
     * badlands and savanna). 1 turns the penalty off. */
    public static final ModConfigSpec.DoubleValue WRONG_BIOME_FACTOR;
    /** Chance a bone meal use on a crop works; a failed use still uses up the bone meal. 1 is normal. */
    public static final ModConfigSpec.DoubleValue BONE_MEAL_CHANCE;
    /** Whether bone meal works on crops on Hard difficulty. When off, it does nothing and is not used up. */
    public static final ModConfigSpec.BooleanValue BONE_MEAL_ON_HARD;
    /** Right-click a ripe crop with an empty hand to harvest it and leave it replanted. You get the
     * produce but not a seed. */
    public static final ModConfigSpec.BooleanValue RIGHT_CLICK_HARVEST;
    /** Breaking grass no longer drops seeds. The blocks affected are the tag
     * feastandfamine:no_seed_drops. */
    public static final ModConfigSpec.BooleanValue NO_GRASS_SEEDS;
    /** Chance that hoeing a grass block turns up a seed, from the tag feastandfamine:hoe_seeds,
     * which by default holds every seed. */
    public static final ModConfigSpec.DoubleValue HOE_SEED_CHANCE;
    /** Of the seeds hoeing turns up, the share that come from the rare pool (every modded seed,
     * tag feastandfamine:hoe_seeds_rare) instead of the starter pool. */
    public static final ModConfigSpec.DoubleValue HOE_RARE_SEED_SHARE;
    /** Seeds whose item id starts with any of these never turn up when hoeing. A mod id such as
     * pamhc2 blocks every seed from those mods (Pam's HarvestCraft has gardens), and a full id
     * such as minecraft:pumpkin_seeds blocks one seed (pumpkins and melons are found in the
     * world). */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> HOE_SEED_BLOCKED;

    static {
        // Each push opens a section and must be matched by a pop before the next push. Keys such
        // as "enabled" and "difficultyScaling" repeat in several sections and stay separate only
        // because of their section path.
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();
        b.comment("How much a food feeds you").push("meals");
        MEALS_ENABLED = b.comment(
                "Turn the whole meal-value system off to keep every food's normal value.")
                .define("enabled", true);
        // Worked example with the defaults: score 0 gives 1 point, and score 4 gives 1 + 1.7 x 2 =
        // 4.4 points.
        MEAL_BASE = b.comment("Hunger points (half shanks) a food with a recipe score of 0 would"
                        + " give. Hunger points = base + scale x sqrt(score).")
                .defineInRange("base", 1.0, 0.0, 20.0);
        MEAL_SCALE = b.comment(
                        "How fast hunger points grow with a dish's recipe score (see the weights below).")
                .defineInRange("scale", 1.7, 0.0, 20.0);
        // The range is 1 to 20 because the hunger bar holds 20 points, and a cap of 0 would let a
        // recipe food give nothing.
        MEAL_MAX = b.comment("The most hunger points (half shanks) any recipe-valued food can give.")
                .defineInRange("max", 14, 1, 20);
        SATURATION_RATIO = b.comment("Saturation a meal gives, as a fraction of its hunger points.")
                .defineInRange("saturationRatio", 0.6, 0.0, 4.0);
        // Score example: three base ingredients, two crafting steps and one utensil give 2 x 0.5 +
        // 1 x 1.0 + 1 x 0.5 = 2.5 at the defaults.
        WEIGHT_DISTINCT = b.comment("Recipe score added for every different base ingredient after the first.")
                .defineInRange("distinctIngredientWeight", 0.5, 0.0, 10.0);
        WEIGHT_DEPTH = b.comment(
                        "Recipe score added for every crafting step after the first (flour to dough to bread).")
                .defineInRange("craftingStepWeight", 1.0, 0.0, 10.0);
        WEIGHT_UTENSIL = b.comment("Recipe score added for each kind of utensil a recipe needs (knife, pot), up to the cap below.")
                .defineInRange("utensilWeight", 0.5, 0.0, 10.0);
        // Utensils past this count add nothing. 0 makes utensilWeight irrelevant.
        UTENSIL_CAP = b.comment("How many different utensils count toward the score.")
                .defineInRange("utensilCap", 2, 0, 20);
        // The lower bound of 1.0 keeps the divider from being zero and means a recipe-less food
        // can never gain value.
        FALLBACK_DIVIDER = b.comment("Foods that have no recipe (raw meat, apples, mob drops) give"
                        + " their normal value divided by this.")
                .defineInRange("noRecipeDivider", 2.0, 1.0, 20.0);
        EAT_TIME_SCALING = b.comment("Bigger meals take longer to eat.").define("eatTimeScaling", true);
        // With 96, a 3-point meal gives 96 / 3 = 32, an 8-point meal gives 12, and a 14-point meal
        // gives 96 / 14 = 6.86, shown as 6 in the comment.
        STACK_BUDGET = b.comment(
                        "Bigger meals stack smaller: a meal stacks to this number divided by its hunger points"
                                + " (96 gives 32 for a 3-point meal, 12 for an 8-point one, 6 for a 14-point one),"
                                + " never more than the item's normal stack size. 0 turns it off.")
                .defineInRange("stackSizeBudget", 96, 0, 640);
        TOOLTIPS = b.comment("Show what a food feeds you in its tooltip.").define("tooltips", true);
        b.pop();
        b.comment("How fast you get hungry").push("hunger");
        // The default is 70, not the 100 that means normal, so hunger drops slower than normal out
        // of the box.
        HUNGER_LOSS_PERCENT = b.comment("Percent of the normal hunger loss from activity."
                        + " 100 is normal, 150 is faster, 0 stops it.")
                .defineInRange("lossPercent", 70.0, 0.0, 1000.0);
        // At 0.5 per minute it takes 4 / 0.5 = 8 minutes of standing still to cost one hunger
        // point from this source.
        IDLE_EXHAUSTION_PER_MINUTE = b.comment("Extra exhaustion added every minute even while standing still"
                        + " (4 exhaustion costs one hunger point). 0 turns it off.")
                .defineInRange("idleExhaustionPerMinute", 0.5, 0.0, 100.0);
        DIFFICULTY_SCALING_HUNGER = b.comment(
                        "Hunger loss changes with difficulty: 60% on Peaceful, 80% Easy, 100% Normal, 120% Hard.")
                .define("difficultyScaling", true);
        RESPAWN_HUNGER_ENABLED = b.comment("Change the hunger you respawn with.").define("respawnHungerEnabled", true);
        // The lower bound of 1 keeps this setting itself from respawning a player at zero hunger.
        RESPAWN_HUNGER_VALUE = b.comment("Hunger points you respawn with on Peaceful and Easy.")
                .defineInRange("respawnHunger", 20, 1, 20);
        // With the defaults, Normal is one step above Easy and gives 20 - 4 = 16, and Hard gives
        // 20 - 8 = 12.
        RESPAWN_HUNGER_PER_DIFFICULTY = b.comment("Hunger points taken off the respawn value for each difficulty above Easy.")
                .defineInRange("respawnHungerPerDifficulty", 4, 0, 20);
        b.pop();
        b.comment("Healing and starving").push("health");
        CUSTOM_REGEN = b.comment("Use this mod's healing rules instead of the normal natural regeneration.")
                .define("customRegeneration", true);
        MIN_HUNGER_TO_HEAL = b.comment("You only heal naturally when your hunger is at least this many"
                        + " points (of 20, two points per shank). 14 is seven shanks.")
                .defineInRange("minHungerToHeal", 14, 0, 20);
        // 100% is 80 ticks per half heart. At 60% that becomes 80 / 0.6, about 133 ticks or 6.7
        // seconds.
        REGEN_PERCENT = b.comment(
                        "Percent of the normal healing speed. 100 is one half heart every 4 seconds;"
                                + " the default 60 is about one every 6.7. 0 turns natural healing off.")
                .defineInRange("regenPercent", 60.0, 0.0, 1000.0);
        LOW_HEALTH_SLOWDOWN = b.comment("The lower your health, the slower you heal. Higher means a"
                        + " bigger slowdown, 0 turns it off.")
                .defineInRange("lowHealthSlowdown", 5.0, 0.0, 100.0);
        HEALING_COSTS_HUNGER = b.comment("Healing uses up hunger (the normal game does).")
                .define("healingCostsHunger", false);
        // The key repeats the hunger section's "difficultyScaling", but it is a separate setting
        // because it lives under "health".
        DIFFICULTY_SCALING_HEALING = b.comment(
                        "Healing is faster on Easy and Peaceful and slower on Hard.")
                .define("difficultyScaling", true);
        STARVATION_KILLS = b.comment("Starving always drains health to zero, on every difficulty.")
                .define("starvationKills", false);
        b.pop();
        b.comment("The Well Fed effect: a good meal speeds up healing for a while").push("wellFed");
        WELL_FED_ENABLED = b.define("enabled", true);
        WELL_FED_MIN_POINTS = b.comment(
                        "Meals smaller than this many hunger points do not give Well Fed.")
                .defineInRange("minMealPoints", 3, 1, 20);
        // 50 x 4 x 4 = 800 ticks, which is 40 seconds. 50 x 14 x 14 = 9800 ticks, about 8.2
        // minutes.
        WELL_FED_TICKS_PER_POINT_SQUARED = b.comment("Duration in ticks = this x points x points"
                        + " (50 gives 40 seconds for a 4-point meal and 8 minutes for a 14-point meal).")
                .defineInRange("ticksPerPointSquared", 50.0, 0.0, 10000.0);
        // 15 minutes is 18000 ticks, the most the stacked effect can reach at the default.
        WELL_FED_MAX_MINUTES = b.comment("Eating more can stack the effect up to this many minutes.")
                .defineInRange("maxMinutes", 15, 1, 120);
        // The range stops at 1.0, so Well Fed can at most double the healing speed.
        WELL_FED_SPEEDUP = b.comment("How much faster you heal while Well Fed, as a fraction (0.5 is"
                        + " half as fast again).")
                .defineInRange("healingSpeedup", 0.5, 0.0, 1.0);
        WELL_FED_SHOW_ICON = b.comment("Show the Well Fed icon in the effect list. Turn off if it"
                        + " crowds your inventory screen; the effect still works.")
                .define("showIcon", true);
        b.pop();
        b.comment("Penalties for being very hungry or very hurt").push("lowStats");
        LOW_STAT_EFFECTS =
                b.comment("Turn every low-hunger and low-health penalty on or off.").define("enabled", true);
        // Hunger thresholds go up to 20, the size of the bar. The defaults of 6, 4 and 2 nest, so
        // the penalties pile on as hunger falls.
        LOW_HUNGER_SLOW = b.comment("Slowness when your hunger is at or below this many points (0 = never).")
                .defineInRange("hungerSlownessAt", 6, 0, 20);
        LOW_HUNGER_FATIGUE = b.comment("Slower mining when your hunger is at or below this many points (0 = never).")
                .defineInRange("hungerMiningFatigueAt", 4, 0, 20);
        LOW_HUNGER_WEAK = b.comment("Weakness when your hunger is at or below this many points (0 = never).")
                .defineInRange("hungerWeaknessAt", 2, 0, 20);
        // Health thresholds are in half hearts and go up to 40, twice the range of the hunger
        // ones.
        LOW_HEALTH_SLOW = b.comment("Slowness when your health is at or below this many half hearts (0 = never).")
                .defineInRange("healthSlownessAt", 6, 0, 40);
        LOW_HEALTH_FATIGUE = b.comment("Slower mining when your health is at or below this many half hearts (0 = never).")
                .defineInRange("healthMiningFatigueAt", 4, 0, 40);
        LOW_HEALTH_WEAK = b.comment("Weakness when your health is at or below this many half hearts (0 = never).")
                .defineInRange("healthWeaknessAt", 2, 0, 40);
        b.pop();
        b.comment("Animals: how long breeding, growing up, eggs and milking take. Every value starts at the"
                        + " normal game rate, so nothing changes until a pack author changes it.")
                .push("animals");
        ANIMALS_ENABLED =
                b.comment("Turn the animals module off to leave animals exactly as they are without this mod.")
                .define("enabled", true);
        // The lower bound of 0.05 keeps each animal multiplier positive. 0.05 turns the 5-minute
        // breeding wait into 15 seconds.
        BREEDING_COOLDOWN_MULTIPLIER = b.comment(
                        "How long parents wait before breeding again, compared with normal."
                                + " 1 is normal (5 minutes), 4 is four times longer.")
                .defineInRange("breedingCooldownMultiplier", 1.0, 0.05, 100.0);
        GROW_UP_MULTIPLIER = b.comment(
                        "How long a baby animal takes to grow up, compared with normal."
                                + " 1 is normal (20 minutes), 4 is four times longer.")
                .defineInRange("growUpMultiplier", 1.0, 0.05, 100.0);
        EGG_TIME_MULTIPLIER = b.comment(
                        "How long a chicken takes to lay an egg, compared with normal."
                                + " 1 is normal (5 to 10 minutes), 4 is four times longer.")
                .defineInRange("eggTimeMultiplier", 1.0, 0.05, 100.0);
        // 86400 seconds is 24 hours, the longest allowed wait.
        MILK_COOLDOWN_SECONDS = b.comment(
                        "Seconds a cow must wait between milkings (each cow keeps its own timer)."
                                + " 0 is normal: no wait.")
                .defineInRange("milkCooldownSeconds", 0, 0, 86400);
        b.pop();
        b.comment("Farming: when and how fast crops grow, bone meal, harvesting and where seeds come from")
                .push("farming");
        FARMING_ENABLED = b.comment("Turn the whole farming module off to leave farming exactly as it is without this mod.")
                .define("enabled", true);
        // The range itself enforces "not above 1", so this setting can only slow growth, down to
        // 1% of normal.
        GROWTH_MULTIPLIER = b.comment(
                        "How fast crops grow compared with normal. 1 is normal, 0.25 is four times slower."
                                + " Values above 1 are not supported.")
                .defineInRange("growthMultiplier", 1.0, 0.01, 1.0);
        DAY_ONLY = b.comment("Crops only grow during the day.").define("dayOnly", true);
        NIGHT_GROWTH_UNDER_ROOF = b.comment(
                        "With dayOnly on, crops that have a roof over them (a greenhouse, a cave farm)"
                                + " still grow at night. Turn off to make every crop wait for daylight.")
                .define("nightGrowthUnderRoof", true);
        // Limited to 0 to 1, so a wrong biome can only slow growth and never speed it up.
        WRONG_BIOME_FACTOR = b.comment(
                        "Crops grow this much as fast in the wrong biome (frozen, or dry and hot like"
                                + " desert, badlands and savanna). 1 turns the penalty off.")
                .defineInRange("wrongBiomeFactor", 0.5, 0.0, 1.0);
        BONE_MEAL_CHANCE = b.comment(
                        "Chance a bone meal use on a crop works; a failed use still uses up the bone meal. 1 is normal.")
                .defineInRange("boneMealChance", 0.5, 0.0, 1.0);
        BONE_MEAL_ON_HARD = b.comment(
                        "Whether bone meal works on crops on Hard difficulty."
                                + " When off, it does nothing and is not used up.")
                .define("boneMealOnHard", false);
        RIGHT_CLICK_HARVEST = b.comment("Right-click a ripe crop with an empty hand to harvest it and leave it"
                        + " replanted (you get the produce but not a seed).")
                .define("rightClickHarvest", true);
        NO_GRASS_SEEDS = b.comment("Breaking grass no longer drops seeds. The blocks affected are"
                        + " the tag feastandfamine:no_seed_drops.")
                .define("noGrassSeeds", true);
        // Together with the default rare share of 0.25, about 0.15 x 0.25 = 3.75% of hoed grass
        // blocks turn up a rare-pool seed.
        HOE_SEED_CHANCE = b.comment("Chance that hoeing a grass block turns up a seed (from the tag"
                        + " feastandfamine:hoe_seeds, which by default holds every seed).")
                .defineInRange("hoeSeedChance", 0.15, 0.0, 1.0);
        HOE_RARE_SEED_SHARE = b.comment("Of the seeds hoeing turns up, the share that come from the"
                        + " rare pool (every modded seed, tag feastandfamine:hoe_seeds_rare) instead"
                        + " of the starter pool (wheat and beetroot; tag feastandfamine:hoe_seeds).")
                .defineInRange("hoeRareSeedShare", 0.25, 0.0, 1.0);
        // An empty list is accepted and blocks nothing. Entries are only checked to be strings.
        HOE_SEED_BLOCKED = b.comment("Seeds whose item id starts with any of these never turn up when"
                        + " hoeing. A mod id such as pamhc2 blocks every seed from those mods"
                        + " (Pam's HarvestCraft has gardens), and a full id such as minecraft:pumpkin_seeds"
                        + " blocks one seed (pumpkins and melons are found in the world).")
                .defineListAllowEmpty("hoeSeedBlocked",
                        List.of("pamhc2", "minecraft:pumpkin_seeds", "minecraft:melon_seeds"), () -> "", o -> o instanceof String);
        b.pop();
        SPEC = b.build();
    }

    private Config() {}

    /** Whether the meal-value system is on; a config that is not loaded yet counts as enabled. */
    public static boolean mealsEnabled() {
        // get() throws IllegalStateException when the config is not loaded yet. Only this accessor
        // catches it; the others here call get() directly.
        try {
            return MEALS_ENABLED.get();
        } catch (IllegalStateException early) {
            return true;
        }
    }

    /** Total hunger-loss factor for the given difficulty, from the slider and the difficulty curve
     * together. */
    public static double hungerLossFactor(Difficulty difficulty) {
        // The stored value is a percent, so 70 becomes 0.7. With the curve on, that gives 0.84 on
        // Hard and 0.42 on Peaceful.
        double percent = HUNGER_LOSS_PERCENT.get() / 100.0;
        if (!DIFFICULTY_SCALING_HUNGER.get()) return percent;
        // The switch has no default, so every Difficulty constant must be listed for it to
        // compile.
        double curve = switch (difficulty) {
            case PEACEFUL -> 0.60;
            case EASY -> 0.80;
            case NORMAL -> 1.00;
            case HARD -> 1.20;
        };
        return percent * curve;
    }

    /** Natural-healing period multiplier for the given difficulty: 1.0 when scaling is off or on
     * Normal, bigger (slower) on Hard, smaller on Easy and Peaceful. */
    public static double healingPeriodFactor(Difficulty difficulty) {
        // This multiplies the time between heals, so bigger means slower. On Hard, a 4-second
        // period becomes 5.2 seconds.
        if (!DIFFICULTY_SCALING_HEALING.get()) return 1.0;
        return switch (difficulty) {
            case PEACEFUL -> 0.70;
            case EASY -> 0.85;
            case NORMAL -> 1.0;
            case HARD -> 1.30;
        };
    }
}
