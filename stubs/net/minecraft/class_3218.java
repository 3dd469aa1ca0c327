// Stand-in for Minecraft's ServerWorld; its server runs a task at once, as on the game's thread.
package net.minecraft;

import java.util.concurrent.Executor;

public class class_3218 extends class_1937 {
    public class_3218() {
        super(false);
    }

    public void method_65096(String particle, double x, double y, double z, int count,
            double deltaX, double deltaY, double deltaZ, double speed) {
        record("particle " + particle + " x" + count + " at " + x + " " + y + " " + z);
    }

    public Executor method_8503() {
        return Runnable::run;
    }
}
