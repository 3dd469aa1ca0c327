/*
 * Checks the halberd item inside the stub game that Host loads: registration and Combat tab
 * listing, a per-stack charge built by server-side player hits, weather bonus damage, the chain
 * lightning that method_7836 spends a full charge on, and speed from method_7888 in rain. The item
 * and tab list load once, and each test gets a new server world and a player holding a new stack
 * in the main hand.
 */
package vallatia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static vallatia.item.StormpiercerHalberdItem.getCharge;
import static vallatia.item.StormpiercerHalberdItem.setCharge;

import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import host.Host;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_7923;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

class StormpiercerHalberdTest {
    static List<class_1792> combat;
    static class_1792 item;
    /**
     * These are instance fields, so under JUnit's default per-method lifecycle no world, player or
     * stack state carries between tests.
     */
    final class_3218 world = new class_3218();
    final class_1657 player = new class_1657(world, 0, 0, 0);
    /**
     * This needs the static item that load sets, and JUnit runs load before it builds any test
     * instance.
     */
    final class_1799 stack = item.method_7854();

    {
        // This runs after the field initializers, so stack already exists; slot 0 is what
        // method_5998 returns for field_5808.
        player.hands[0] = stack;
    }

    @BeforeAll
    static void load() throws Exception {
        combat = Host.load();
        item = StormpiercerHalberd.StormpiercerHalberd_ITEM;
    }

    class_1269 use(class_1937 world, class_1657 user) {
        return item.method_7836(world, user, class_1268.field_5808);
    }

    @Test
    void loadingRegistersTheItemAndListsItInTheCombatTab() {
        assertEquals("stormpiercer-halberd-ioc5sofl:vallatia", class_7923.field_41178.method_10221(item).toString());
        assertEquals(1, item.settings.maxCount);
        assertEquals(List.of(item), combat);
    }

    @Test
    void onlyPlayerHitsOnTheServerChargeUpToFive() {
        class_1309 mob = new class_1309(world, 2, 0, 0);
        for (int hit = 1; hit <= 6; hit++) {
            item.method_7873(stack, mob, player);
            // The sixth hit still reads 5, because the charge stops at the cap.
            assertEquals(Math.min(hit, 5), getCharge(stack));
        }
        // There is one message for six hits, so the notice comes only when the fifth hit fills the
        // charge.
        assertEquals(List.of("[action bar] ⚡ FULLY CHARGED! Right-click to unleash chain lightning!"), player.messages);
        assertEquals(List.of("particle electric_spark x5 at 2.0 1.0 0.0", "sound block.note_block.bell at 0.0 0.0 0.0"),
            world.events.subList(0, 2));

        class_1799 mobStack = item.method_7854();
        // A non-player attacker, and then a client world, must each leave this fresh stack at
        // zero.
        item.method_7873(mobStack, mob, new class_1309(world, 1, 0, 0));
        class_1937 client = new class_1937(true);
        item.method_7873(mobStack, new class_1309(client, 2, 0, 0), new class_1657(client, 0, 0, 0));
        assertEquals(0, getCharge(mobStack));
    }

    void weather(boolean raining, boolean thundering, boolean roof) {
        world.raining = raining;
        world.thundering = thundering;
        world.roof = roof;
    }

    float hitDamageIn(boolean raining, boolean thundering, boolean roof) {
        weather(raining, thundering, roof);
        class_1309 mob = new class_1309(world, 2, 0, 0);
        // This deals 8 first, which sets the cooldown to 20 and the last damage to 8, so any later
        // damage in this hit lands only above 8.
        mob.method_64397(world, "player", 8);
        item.method_7873(stack, mob, player);
        // For example, if the item then deals 11, only 11 - 8 = 3 more lands, health ends at 9 and
        // this returns 11; anything up to 8 adds nothing.
        return 20 - mob.health;
    }

    @Test
    void weatherAddsDamageToHitsUnderTheOpenSky() {
        assertEquals(8, hitDamageIn(false, false, false));
        assertEquals(11, hitDamageIn(true, false, false));
        assertEquals(13, hitDamageIn(true, true, false));
        assertEquals(8, hitDamageIn(true, true, true));
    }

    @Test
    void rightClickStrikesOnlyAtFullChargeOnTheServer() {
        setCharge(stack, 4);
        assertEquals(class_1269.field_5811, use(world, player));
        assertEquals(List.of("[action bar] ⚡ Charge: 4/5"), player.messages);
        assertEquals(4, getCharge(stack));

        setCharge(stack, 5);
        class_1937 client = new class_1937(true);
        class_1657 clientPlayer = new class_1657(client, 0, 0, 0);
        clientPlayer.hands[0] = stack;
        // The client call reports SUCCESS but must leave the charge for the server call below.
        assertEquals(class_1269.field_5812, use(client, clientPlayer));
        assertEquals(5, getCharge(stack));

        assertEquals(class_1269.field_5812, use(world, player));
        assertEquals(0, getCharge(stack));
        assertEquals("[action bar] ⚡ No enemies in range!", player.messages.get(1));
        assertEquals(List.of("sound entity.lightning_bolt.thunder at 0.0 0.0 0.0"), world.events);
    }

    @Test
    void chainLightningHopsToTheNearestEnemiesInReach() {
        world.thundering = true;
        player.team = "storm";
        // It has the same team name as the player, so method_5722 makes it a teammate that must
        // stay unharmed even though it is nearest.
        class_1309 teammate = new class_1309(world, 0.5, 0, 0);
        teammate.team = "storm";
        // The mobs are created in x order 3, 1, 6, 2, 5, 4, so impacts logged as 1 to 5 show that
        // targets are taken by distance.
        List<class_1309> mobs = List.of(new class_1309(world, 3, 0, 0), new class_1309(world, 1, 0, 0),
            new class_1309(world, 6, 0, 0), new class_1309(world, 2, 0, 0), new class_1309(world, 5, 0, 0),
            new class_1309(world, 4, 0, 0));
        setCharge(stack, 5);
        use(world, player);
        // An impact reads "sound entity.lightning_bolt.impact at X Y Z", so word 3 of the split is
        // x.
        assertEquals(List.of(1.0, 2.0, 3.0, 4.0, 5.0), world.events.stream()
            .filter(e -> e.startsWith("sound entity.lightning_bolt.impact")).map(e -> Double.valueOf(e.split(" ")[3])).toList());
        for (class_1309 mob : mobs) {
            // Thunder takes each struck mob from 20 to 8, and the sixth-nearest at x = 6 is
            // spared. List.copyOf keeps insertion order, so effect order counts too.
            assertEquals(mob.x < 6 ? 8 : 20, mob.health);
            assertEquals(mob.x < 6 ? List.of("slowness", "weakness") : List.of(), List.copyOf(mob.effects.keySet()));
        }
        assertEquals(20, teammate.health);
        assertEquals("[action bar] ⚡ Chain lightning struck 5 enemies!", player.messages.get(0));

        world.thundering = false;
        class_1657 alone = new class_1657(world, 0, 40, 0);
        class_1309 near = new class_1309(world, 7, 40, 0);
        class_1309 far = new class_1309(world, -7, 40, 0);
        alone.hands[0] = stack;
        setCharge(stack, 5);
        use(world, alone);
        // Without thunder a strike takes 8; the mob at x = -7, which is equally far away, is
        // expected to stay untouched.
        assertEquals(12, near.health);
        assertEquals(20, far.health);
        assertEquals(List.of("[action bar] ⚡ Chain lightning struck 1 enemies!"), alone.messages);
    }

    boolean speedAfterTick(boolean raining, boolean roof, class_1304 slot) {
        weather(raining, false, roof);
        player.effects.clear();
        item.method_7888(stack, world, player, slot);
        return player.method_6059("speed");
    }

    @Test
    void speedWhileHeldInTheMainHandInRainUnderTheOpenSky() {
        assertTrue(speedAfterTick(true, false, class_1304.field_6173));
        assertFalse(speedAfterTick(false, false, class_1304.field_6173));
        assertFalse(speedAfterTick(true, true, class_1304.field_6173));
        assertFalse(speedAfterTick(true, false, class_1304.field_6171));
    }

    @Test
    void chargeIsClampedAndKeepsOtherCustomData() {
        assertEquals(0, getCharge(stack));
        class_2487 nbt = new class_2487();
        nbt.method_10569("Other", 7);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
        assertEquals(0, getCharge(stack));
        // Writes are clamped: 9 reads back as 5, and -3 as 0.
        setCharge(stack, 9);
        assertEquals(5, getCharge(stack));
        setCharge(stack, -3);
        assertEquals(0, getCharge(stack));
        // Other survives both writes; method_57461 returns a copy, so reading it changes nothing.
        assertEquals(Optional.of(7), stack.method_58694(class_9334.field_49628).method_57461().method_10550("Other"));
    }
}
