package com.zalberio.feastandfamine.food;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One crafting recipe, reduced to what the rebalance needs.
 *
 * @param id recipe identifier
 * @param kind recipe type id
 * @param inputs one set of alternative item ids per ingredient slot
 * @param tools one set of alternative item ids per tool the recipe needs
 * @param output output item id
 * @param outputCount number of items one craft makes
 * @param returns items the recipe hands back, with their counts
 */
public record RecipeNode(
        String id,
        String kind,
        List<Set<String>> inputs,
        List<Set<String>> tools,
        String output,
        int outputCount,
        Map<String, Integer> returns
) {}
