package com.zalberio.feastandfamine.hunger;

/** Write access to the food data's private exhaustion. */
public interface FoodDataExt {
    /**
     * Implemented on FoodData by FoodDataMixin, which sets the shadowed exhaustion field.
     */
    void feast$setExhaustion(float value);
}
