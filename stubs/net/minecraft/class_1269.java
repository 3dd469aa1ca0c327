// Stand-in for Minecraft's ActionResult.
package net.minecraft;

public enum class_1269 {
    /**
     * Only SUCCESS and PASS exist in this stub.
     */
    field_5812, field_5811;

    @Override
    public String toString() {
        return this == field_5812 ? "SUCCESS" : "PASS";
    }
}
