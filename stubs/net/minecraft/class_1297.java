// Stand-in for Minecraft's Entity.
package net.minecraft;

public class class_1297 {
    public final double x;
    public final double y;
    public final double z;
    public String team;
    public int field_6008;
    private final class_1937 world;

    public class_1297(class_1937 world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        // Constructing an entity adds it to its world here, while Minecraft needs a separate
        // spawn.
        world.entities.add(this);
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public class_1937 method_37908() {
        return world;
    }

    /**
     * Always alive here, unlike Minecraft.
     */
    public boolean method_5805() {
        return true;
    }

    public boolean method_5722(class_1297 other) {
        return team != null && team.equals(other.team);
    }

    public double method_5858(class_1297 other) {
        return (x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z);
    }

    public class_8109 method_48923() {
        return new class_8109();
    }
}
