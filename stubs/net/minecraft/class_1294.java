// Stand-in for Minecraft's StatusEffects.
package net.minecraft;

public final class class_1294 {
    /**
     * These are plain strings here, not registry entries.
     */
    public static final String field_5904 = "speed";
    public static final String field_5909 = "slowness";
    public static final String field_5901 = "weakness";
    public static final String field_5912 = "glowing";
}
