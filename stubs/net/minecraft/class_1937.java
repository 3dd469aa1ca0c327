// Stand-in for Minecraft's World.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class class_1937 {
    public final boolean field_9236;
    public final class_5819 field_9229 = new class_5819();
    public final List<class_1297> entities = new ArrayList<>();
    public final List<String> events = new ArrayList<>();
    public boolean raining;
    public boolean thundering;
    public boolean roof;

    public class_1937(boolean client) {
        field_9236 = client;
    }

    protected void record(String event) {
        events.add(event);
        System.out.println(event);
    }

    public void method_43128(class_1657 source, double x, double y, double z, String sound, class_3419 category,
            float volume, float pitch) {
        record("sound " + sound + " at " + x + " " + y + " " + z);
    }

    public boolean method_8419() {
        return raining || thundering;
    }

    public boolean method_8546() {
        return thundering;
    }

    public boolean method_8311(class_2338 pos) {
        // The position is ignored, so every spot sees the sky unless roof is set.
        return !roof;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        return entities.stream().filter(type::isInstance).map(type::cast)
            .filter(e -> box.method_1008(e.x, e.y, e.z) && predicate.test(e)).toList();
    }
}
