/*
 * Carries the server's per-item nutrition and saturation values plus eat-time settings to the
 * client. of flattens the map into entries, encode writes the fields in a fixed order that decode
 * reads back in the same order, and handle queues apply, which replaces the client MealTable
 * state. decode always reads exactly seven low-stat values, while encode writes as many as the
 * array holds, so a sender must pass an array of length seven or later fields are read from the
 * wrong position.
 */
package com.zalberio.feastandfamine.net;

import com.zalberio.feastandfamine.food.MealTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

/**
 * Carries the per-item nutrition/saturation table plus the eating-time tunables
 * and installs them into the client's MealTable.
 */
public record MealSyncPacket(List<Entry> entries, boolean eatTimeScaling, int stackBudget, int[] lowStats) {

    public record Entry(ResourceLocation item, int nutrition, float saturation) {}

    /**
     * Entry order follows the map's iteration order; an empty map gives a packet with zero
     * entries.
     */
    public static MealSyncPacket of(Map<ResourceLocation, MealTable.MealValue> table, boolean eatTimeScaling, int stackBudget, int[] lowStats) {
        List<Entry> list = new ArrayList<>(table.size());
        table.forEach((id, v) -> list.add(new Entry(id, v.nutrition(), v.saturation())));
        return new MealSyncPacket(list, eatTimeScaling, stackBudget, lowStats);
    }

    public static void encode(MealSyncPacket p, FriendlyByteBuf buf) {
        buf.writeBoolean(p.eatTimeScaling);
        buf.m_130130_(p.stackBudget);
        // Written before the entry count, so its length must match the seven values decode
        // expects.
        for (int v : p.lowStats) buf.m_130130_(v);
        buf.m_130130_(p.entries.size());
        for (Entry e : p.entries) {
            buf.m_130085_(e.item());
            buf.m_130130_(e.nutrition());
            buf.writeFloat(e.saturation());
        }
    }

    public static MealSyncPacket decode(FriendlyByteBuf buf) {
        boolean scaling = buf.readBoolean();
        int budget = buf.m_130242_();
        int[] low = new int[7];
        for (int i = 0; i < low.length; i++) low[i] = buf.m_130242_();
        int n = buf.m_130242_();
        List<Entry> list = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            // Java evaluates arguments left to right, so the id, nutrition and saturation are read
            // in the order encode wrote them.
            list.add(new Entry(buf.m_130281_(), buf.m_130242_(), buf.readFloat()));
        }
        return new MealSyncPacket(list, scaling, budget, low);
    }

    public static void handle(MealSyncPacket p, Supplier<NetworkEvent.Context> ctx) {
        // apply runs later on the queued work thread rather than the network thread.
        ctx.get().enqueueWork(p::apply);
        ctx.get().setPacketHandled(true);
    }

    private void apply() {
        Map<ResourceLocation, MealTable.MealValue> map = new HashMap<>();
        // A duplicate id in the list keeps the value of the last entry.
        for (Entry e : entries) map.put(e.item(), new MealTable.MealValue(e.nutrition(), e.saturation()));
        MealTable.setEatTimeScaling(eatTimeScaling);
        MealTable.setStackBudget(stackBudget);
        MealTable.setLowStats(lowStats);
        // The settings are set before the table is swapped in.
        MealTable.set(map);
    }
}
