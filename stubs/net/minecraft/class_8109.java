// Stand-in for Minecraft's DamageSources.
package net.minecraft;

public final class class_8109 {
    /**
     * These are strings here, not DamageSource objects.
     */
    public String method_48831() {
        return "magic";
    }

    public String method_48809() {
        return "lightning_bolt";
    }
}
