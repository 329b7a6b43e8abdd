package com.zalberio.feastandfamine.item;

import net.minecraft.world.item.Item;

/** The empty plate, shown in the mod's creative tab. */
public class EmptyPlateItem extends Item {
    public EmptyPlateItem(Properties properties) {
        super(properties);
    }
}
