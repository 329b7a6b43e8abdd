package com.zalberio.feastandfamine.food;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Breaks a food down through its recipes into base materials, tools, chain depth and craft count.
 *
 * <p>Items a recipe hands back are netted off the bases. Expansion stops at items without a
 * recipe, at {@link #MAX_DEPTH}, at items already on the current path and, below the root, at
 * items whose recipes lead back to themselves.
 */
public final class RecipeBreakdown {

    /** A base material of a dish, with the alternatives its slot offered. */
    public record Base(String item, int count, List<String> alternatives) {}

    /** Raw-material breakdown of one dish. */
    public record Result(int makes, List<Base> bases, List<String> tools, int depth, int crafts) {}

    private static final int MAX_DEPTH = 10;

    private final Map<String, List<RecipeNode>> byOutput = new HashMap<>();
    /**
     * Filled lazily by isCyclic. Writes reach it only through the synchronized breakdown.
     */
    private final Map<String, Boolean> cyclic = new HashMap<>();
    /** Items used as recipe tools or handed back by recipes. */
    private final Set<String> knownTools = new HashSet<>();

    private RecipeBreakdown(Collection<RecipeNode> nodes) {
        for (RecipeNode n : nodes) {
            byOutput.computeIfAbsent(n.output(), k -> new ArrayList<>()).add(n);
            // Every alternative of every tool slot counts as a known tool.
            n.tools().forEach(knownTools::addAll);
            knownTools.addAll(n.returns().keySet());
        }
        // fixed recipe order, so the result does not depend on recipe load order
        for (List<RecipeNode> l : byOutput.values()) {
            // Fewest input slots first with the id as tiebreak, so pickRecipe prefers simpler
            // recipes.
            l.sort(Comparator.comparingInt((RecipeNode r) -> r.inputs().size())
                    .thenComparing(RecipeNode::id));
        }
    }

    public static RecipeBreakdown forNodes(Collection<RecipeNode> nodes) {
        return new RecipeBreakdown(nodes);
    }

    public boolean craftable(String item) {
        return byOutput.containsKey(item);
    }

    private static final class Acc {
        int count;
        Set<String> alternatives = new TreeSet<>();
    }

    public synchronized Result breakdown(String dish) {
        Map<String, Acc> bases = new LinkedHashMap<>();
        Set<String> tools = new LinkedHashSet<>();
        // items recipes hand back, netted against the bases at the end
        Map<String, Integer> returned = new HashMap<>();

        // output count of the dish's chosen recipe; 1 where expand refuses it, as it does a vanilla
        // dish's recipe needing non-vanilla inputs
        List<RecipeNode> options = byOutput.get(dish);
        int makes = 1;
        if (options != null && !options.isEmpty()) {
            RecipeNode first = pickRecipe(options, new ArrayDeque<>(), dish);
            if (first != null && !vanillaFromModded(dish, first)) makes = first.outputCount();
        }

        // [0] = recipe chain depth, [1] = total craft operations
        int[] stats = new int[2];
        // One unit rounds up to a full craft, so the bases cover a whole batch. The caller divides
        // by makes.
        expand(dish, 1, new ArrayDeque<>(), bases, tools, returned, stats, 0, null);
        returned.forEach((item, back) -> {
            Acc acc = bases.get(item);
            if (acc != null) {
                // Three buckets used and three handed back drop the bucket from the bases. Returns
                // of items that are not bases are ignored.
                acc.count -= back;
                if (acc.count <= 0) bases.remove(item);
            }
        });
        List<Base> out = new ArrayList<>();
        bases.forEach((item, acc) -> out.add(new Base(item, acc.count,
                acc.alternatives.size() > 1 ? new ArrayList<>(acc.alternatives) : List.of())));
        out.sort(Comparator.comparingInt((Base b) -> -b.count()).thenComparing(Base::item));
        return new Result(makes, out, new ArrayList<>(tools), stats[0], stats[1]);
    }

    private void expand(String item, int units, Deque<String> path, Map<String, Acc> bases,
                        Set<String> tools, Map<String, Integer> returned, int[] stats, int depth, Set<String> alternatives) {
        List<RecipeNode> options = byOutput.get(item);
        // The depth check lets the root expand even when its own recipes loop back to it.
        if (options == null || depth >= MAX_DEPTH || path.contains(item) || (depth > 0 && isCyclic(item))) {
            addBase(item, units, alternatives, bases);
            return;
        }
        RecipeNode r = pickRecipe(options, path, item);
        // a vanilla item is not expanded through a recipe needing non-vanilla inputs
        if (r == null || vanillaFromModded(item, r)) {
            addBase(item, units, alternatives, bases);
            return;
        }
        // Ceiling division: 5 units from a recipe making 4 need 2 crafts.
        int crafts = (units + r.outputCount() - 1) / r.outputCount();
        // A dish with one recipe level has depth 1.
        stats[0] = Math.max(stats[0], depth + 1);
        stats[1] += crafts;
        for (Set<String> need : r.tools()) tools.add(representative(need, path));
        r.returns().forEach((id, n) -> returned.merge(id, n * crafts, Integer::sum));
        path.push(item);
        try {
            for (Set<String> alt : r.inputs()) {
                // a slot that is at least half known tools counts as a tool, not an ingredient
                if (alt.stream().filter(knownTools::contains).count() * 2 >= alt.size()) {
                    tools.add(representative(alt, path));
                    continue;
                }
                String pick = representative(alt, path);
                // Each slot supplies one item per craft, so a child needs crafts units.
                expand(pick, crafts, path, bases, tools, returned, stats, depth + 1, alt);
            }
        } finally {
            // Popped in finally, so the path stays balanced even if expansion throws.
            path.pop();
        }
    }

    private static void addBase(String item, int units, Set<String> alternatives, Map<String, Acc> bases) {
        Acc acc = bases.computeIfAbsent(item, k -> new Acc());
        acc.count += units;
        if (alternatives != null) acc.alternatives.addAll(alternatives);
    }

    /**
     * The first recipe that does not need an item already on the path as a single-item slot.
     * For vanilla items, recipes needing non-vanilla inputs are only used if nothing else fits.
     */
    private RecipeNode pickRecipe(List<RecipeNode> options, Deque<String> path, String item) {
        RecipeNode fallback = null;
        for (RecipeNode r : options) {
            boolean loops = false;
            for (Set<String> alt : r.inputs()) {
                // Only single-item slots count as loops, because representative can skip path
                // items in larger slots.
                if (alt.size() == 1 && path.contains(alt.iterator().next())) { loops = true; break; }
            }
            if (loops) continue;
            if (vanillaFromModded(item, r)) {
                if (fallback == null) fallback = r;
            } else {
                return r;
            }
        }
        return fallback;
    }

    /** Whether {@code item} is vanilla and {@code r} needs non-vanilla inputs to make it. */
    private static boolean vanillaFromModded(String item, RecipeNode r) {
        return item.startsWith("minecraft:") && modSpecific(r);
    }

    /** Whether some input slot of {@code r} offers no vanilla item. */
    private static boolean modSpecific(RecipeNode r) {
        for (Set<String> alt : r.inputs()) {
            if (alt.stream().noneMatch(i -> i.startsWith("minecraft:"))) return true;
        }
        return false;
    }

    /**
     * One item out of an alternative slot, skipping items on the path: items without a recipe
     * (or cyclic ones) and vanilla items are preferred, then Farmer's Delight items.
     */
    private String representative(Set<String> alt, Deque<String> path) {
        String best = null;
        int bestScore = Integer.MIN_VALUE;
        // Sorted iteration plus the strict comparison below make ties go to the alphabetically
        // first item.
        for (String c : new TreeSet<>(alt)) {
            if (path.contains(c)) continue;
            int score = 0;
            if (!byOutput.containsKey(c) || isCyclic(c)) score += 10;
            // Vanilla's 20 outweighs the 10, so a craftable vanilla item beats an uncraftable
            // non-vanilla one.
            if (c.startsWith("minecraft:")) score += 20;
            else if (c.startsWith("farmersdelight:")) score += 6;
            if (score > bestScore) { bestScore = score; best = c; }
        }
        // If every item is on the path, this returns one that is. expand then records it as a
        // base.
        return best != null ? best : alt.iterator().next();
    }

    private boolean isCyclic(String item) {
        return cyclic.computeIfAbsent(item, i -> reaches(i, i, new LinkedHashSet<>(), 0));
    }

    private boolean reaches(String from, String target, Set<String> seen, int depth) {
        List<RecipeNode> options = byOutput.get(from);
        // Search stops below depth 6 and then reports no cycle. seen is shared, so each input is
        // explored once per query.
        if (options == null || depth > 6) return false;
        for (RecipeNode r : options) for (Set<String> alt : r.inputs()) for (String input : alt) {
            if (input.equals(target)) return true;
            if (seen.add(input) && reaches(input, target, seen, depth + 1)) return true;
        }
        return false;
    }
}
