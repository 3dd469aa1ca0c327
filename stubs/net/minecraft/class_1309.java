// Stand-in for Minecraft's LivingEntity.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_1309 extends class_1297 {
    public float health = 20;
    public float field_6253;
    public final List<String> damageSources = new ArrayList<>();
    public final Map<String, class_1293> effects = new LinkedHashMap<>();
    public final class_1799[] hands = new class_1799[2];

    public class_1309(class_1937 world, double x, double y, double z) {
        super(world, x, y, z);
    }

    @Override
    public boolean method_5805() {
        return health > 0;
    }

    public boolean method_64397(class_3218 world, String source, float amount) {
        // Within the cooldown of the last hit, only what exceeds that hit lands.
        if (field_6008 > 10 && amount <= field_6253) {
            return false;
        }
        // There is no armor step and no floor at zero here.
        health -= field_6008 > 10 ? amount - field_6253 : amount;
        field_6008 = 20;
        field_6253 = amount;
        damageSources.add(source);
        System.out.println("damage " + amount + " (" + source + ") at " + x + " " + y + " " + z);
        return true;
    }

    public boolean method_6092(class_1293 effect) {
        // This always replaces an effect of the same name, while Minecraft may keep the existing
        // one.
        effects.put(effect.effect(), effect);
        return true;
    }

    public boolean method_6059(String effect) {
        return effects.containsKey(effect);
    }

    public boolean method_6016(String effect) {
        return effects.remove(effect) != null;
    }

    public class_1799 method_5998(class_1268 hand) {
        return hands[hand.ordinal()];
    }
}
