// Stand-in for Minecraft's SoundEvents.
package net.minecraft;

public final class class_3417 {
    /**
     * These are plain strings here, not SoundEvent objects.
     */
    public static final String field_14865 = "entity.lightning_bolt.thunder";
    public static final String field_14956 = "entity.lightning_bolt.impact";
    public static final class_6880<String> field_14793 = new class_6880<>("block.note_block.bell");
}
