// Stand-in for Minecraft's PlayerEntity.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1657 extends class_1309 {
    public final List<String> messages = new ArrayList<>();

    public class_1657(class_1937 world, double x, double y, double z) {
        super(world, x, y, z);
    }

    public void method_7353(class_2561 message, boolean overlay) {
        // Messages are stored and printed here, not sent.
        String line = (overlay ? "[action bar] " : "[chat] ") + message;
        messages.add(line);
        System.out.println(line);
    }
}
