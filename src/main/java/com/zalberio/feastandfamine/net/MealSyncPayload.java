/*
 * Carries the server's meal table and related settings to a client. There, handle rebuilds the map
 * and installs it into MealTable's static state, along with the eat-time flag, the stack budget
 * and the low-stat values. The stream codec writes the scalars first, then the entry count and
 * each entry, and decode must read them back in that same order.
 */
package com.zalberio.feastandfamine.net;

import com.zalberio.feastandfamine.food.MealTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record MealSyncPayload(List<Entry> entries, boolean eatTimeScaling, int stackBudget,
                              int[] lowStats) implements CustomPacketPayload {
    public static final Type<MealSyncPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("feastandfamine", "meal_sync"));

    public static final StreamCodec<RegistryFriendlyByteBuf, MealSyncPayload> CODEC =
            StreamCodec.of(MealSyncPayload::encode, MealSyncPayload::decode);

    public static MealSyncPayload of(Map<Identifier, MealTable.MealValue> table, boolean eatTimeScaling,
                                     int stackBudget, int[] lowStats) {
        List<Entry> list = new ArrayList<>(table.size());
        // Entries follow the map's iteration order, and only nutrition and saturation are copied
        // from each value.
        table.forEach((id, v) -> list.add(new Entry(id, v.nutrition(), v.saturation())));
        return new MealSyncPayload(list, eatTimeScaling, stackBudget, lowStats);
    }

    public void handle() {
        Map<Identifier, MealTable.MealValue> map = new HashMap<>();
        for (Entry e : this.entries) {
            // If an item id appears twice, the last entry read is the one kept.
            map.put(e.item(), new MealTable.MealValue(e.nutrition(), e.saturation()));
        }
        // The three settings are applied before the table itself is replaced.
        MealTable.setEatTimeScaling(this.eatTimeScaling);
        MealTable.setStackBudget(this.stackBudget);
        MealTable.setLowStats(this.lowStats);
        MealTable.set(map);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /** Fields read in wire order. */
    private static MealSyncPayload decode(RegistryFriendlyByteBuf buf) {
        boolean scaling = buf.readBoolean();
        int budget = buf.readVarInt();
        // Exactly seven values are read, so the sender's lowStats must hold seven for the later
        // fields to line up.
        int[] low = new int[7];
        for (int i = 0; i < low.length; i++) low[i] = buf.readVarInt();
        // The entry count comes before the entries, matching the size that encode writes.
        int n = buf.readVarInt();
        List<Entry> list = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            list.add(new Entry(buf.readIdentifier(), buf.readVarInt(), buf.readFloat()));
        }
        return new MealSyncPayload(list, scaling, budget, low);
    }

    /** Fields written in wire order. */
    private static void encode(RegistryFriendlyByteBuf buf, MealSyncPayload payload) {
        buf.writeBoolean(payload.eatTimeScaling());
        buf.writeVarInt(payload.stackBudget());
        for (int v : payload.lowStats()) buf.writeVarInt(v);
        buf.writeVarInt(payload.entries().size());
        for (Entry e : payload.entries()) {
            buf.writeIdentifier(e.item());
            buf.writeVarInt(e.nutrition());
            buf.writeFloat(e.saturation());
        }
    }

    /**
     * One table row on the wire: the item id, nutrition as a varint and saturation as a float.
     */
    public record Entry(Identifier item, int nutrition, float saturation) {}
}
