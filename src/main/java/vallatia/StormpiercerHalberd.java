/*
 * Registers one item under a key built from MOD_ID and the path "vallatia", keeps it in a static
 * field and adds it to the class_7706.field_40202 item group. onInitialize builds the key first
 * and hands it, with base settings and a factory, to registerItem. registerItem attaches the key,
 * builds the StormpiercerHalberdItem through the factory and stores it in the
 * class_7923.field_41178 registry. The item-group listener reads the stored field later, when its
 * event fires.
 */
package vallatia;

import java.util.function.Function;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import vallatia.item.StormpiercerHalberdItem;

public class StormpiercerHalberd implements ModInitializer {
    public static final String MOD_ID = "stormpiercer-halberd-ioc5sofl";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * Null until onInitialize assigns it; the listener below reads it when the event fires, not
     * when the listener is registered.
     */
    public static class_1792 StormpiercerHalberd_ITEM;

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Stormpiercer Halberd Mod!");

        class_2960 itemId = class_2960.method_60655(MOD_ID, "vallatia");
        class_5321<class_1792> itemKey = class_5321.method_29179(class_7924.field_41197, itemId);

        // The key is attached here and again inside registerItem, and the stack size of 1 is set
        // here and again by the factory, before the item constructor adds damage and speed.
        StormpiercerHalberd_ITEM = registerItem(
            itemKey,
            settings -> new StormpiercerHalberdItem(settings.method_7889(1)),
            new class_1792.class_1793().method_63686(itemKey).method_7889(1)
        );

        // Add to Combat creative tab
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202)
            .register(entries -> {
                entries.method_45421(StormpiercerHalberd_ITEM);
            });
    }

    private static <T extends class_1792> T registerItem(
            class_5321<class_1792> key, 
            Function<class_1792.class_1793, T> factory,
            class_1792.class_1793 settings) {
        
        class_1792.class_1793 idSettings = settings.method_63686(key);
        T item = factory.apply(idSettings);
        
        // Returns the registered item typed as T, so the caller keeps the subclass type without a
        // cast.
        return class_2378.method_39197(class_7923.field_41178, key, item);
    }
}
