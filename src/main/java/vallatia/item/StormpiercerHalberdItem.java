/*
 * Defines a weapon item that builds up to MAX_CHARGE charges on hits and spends them on a
 * right-click chain of lightning strikes. The charge lives in the stack's custom data under
 * "StormCharge", read and written only through getCharge and setCharge, which clamp it to
 * 0..MAX_CHARGE. method_7873 adds one charge per hit plus weather bonus damage. method_7836 fires
 * unleashChainLightning once the charge is full, then resets it. method_7888 grants a short effect
 * while the item is held in rain or thunder. The chain moves from target to target, using a status
 * effect as a marker so that no entity is hit twice, and then hands the clearing of those markers
 * to the server executor.
 */
package vallatia.item;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import net.minecraft.class_9886;

public class StormpiercerHalberdItem extends class_1792 {
    /**
     * Serves both as the item's attack damage and as the base of each chain strike: 8, or 12 in
     * rain.
     */
    private static final float BASE_DAMAGE = 8.0f;
    private static final float ATTACK_SPEED = -2.8f;
    /**
     * Cap for the stored charge; setCharge clamps to it and method_7836 requires it before
     * unleashing.
     */
    private static final int MAX_CHARGE = 5;
    /**
     * Used twice: as the growth of the search box around the player, and as the longest hop
     * allowed between consecutive chain links.
     */
    private static final double CHAIN_RANGE = 8.0;
    private static final int STUN_DURATION = 20;  // 1 second stun
    
    public StormpiercerHalberdItem(class_1792.class_1793 settings) {
        super(settings.method_66333(class_9886.field_52590, BASE_DAMAGE, ATTACK_SPEED));
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        // Returns true for every stack, whatever its charge.
        return true;
    }

    @Override
    public class_1799 method_7854() {
        // A fresh stack carries no custom data, so getCharge reports 0 for it.
        return new class_1799(this);
    }

    // Right-click to activate chain lightning when charged
    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        
        // The charge test runs whatever field_9236 is, while the strike, the reset and the sound
        // run only where it is false.
        if (getCharge(stack) >= MAX_CHARGE) {
            if (!world.field_9236) {
                // Unleash chain lightning
                unleashChainLightning(world, user, stack);
                // Reset after the strike even when no enemy was found, because
                // unleashChainLightning then only sends a message and returns early.
                setCharge(stack, 0);
                
                // Play thunder sound
                world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_14865,
                    class_3419.field_15248, 1.0f, 1.0f);
            }
            return class_1269.field_5812;
        } else {
            // Not fully charged, inform player of charge status
            if (!world.field_9236) {
                int charge = getCharge(stack);
                user.method_7353(class_2561.method_43470("⚡ Charge: " + charge + "/" + MAX_CHARGE), true);
            }
            return class_1269.field_5811;
        }
    }
    
    // Charge up on hit
    @Override
    public void method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        // Weather bonus and charging apply only to player attackers where field_9236 is false;
        // super is still called for every attacker.
        if (!attacker.method_37908().field_9236 && attacker instanceof class_1657 player) {
            // Check weather for bonus damage
            class_2338 pos = attacker.method_24515();
            // Both flags also require method_8311 at the attacker's block position, not at the
            // target's.
            boolean isRaining = attacker.method_37908().method_8419() && 
                attacker.method_37908().method_8311(pos);
            boolean isThundering = attacker.method_37908().method_8546() && 
                attacker.method_37908().method_8311(pos);
            
            // Apply weather bonus damage
            float bonusDamage = 0;
            // The bonuses add up: with both flags true the extra hit is 3 + 2 = 5, with rain only
            // it is 3, and with neither no extra hit is dealt.
            if (isRaining) bonusDamage += 3.0f;
            if (isThundering) bonusDamage += 2.0f;
            
            if (bonusDamage > 0 && attacker.method_37908() instanceof class_3218 serverWorld) {
                // Ends the main hit's cooldown, within which a smaller bonus would be ignored.
                target.field_6008 = 0;
                // The bonus is a separate damage call, using a source built from the attacker's
                // method_48923, rather than an increase to the main hit.
                target.method_64397(serverWorld, attacker.method_48923().method_48831(), bonusDamage);
            }
            
            // Charge the halberd
            int currentCharge = getCharge(stack);
            // At full charge further hits add nothing and give no feedback, though the weather
            // bonus above still applies.
            if (currentCharge < MAX_CHARGE) {
                setCharge(stack, currentCharge + 1);
                
                // Visual feedback for charging
                if (attacker.method_37908() instanceof class_3218 serverWorldForParticles) {
                    serverWorldForParticles.method_65096(
                        class_2398.field_29644,
                        target.method_23317(), target.method_23318() + 1, target.method_23321(),
                        5, 0.5, 0.5, 0.5, 0.1
                    );
                }
                
                attacker.method_37908().method_43128(null, 
                    attacker.method_23317(), attacker.method_23318(), attacker.method_23321(),
                    class_3417.field_14793.comp_349(), 
                    class_3419.field_15248, 0.3f, 1.5f);
                
                // Notify player when fully charged
                if (currentCharge + 1 >= MAX_CHARGE) {
                    player.method_7353(
                        class_2561.method_43470("⚡ FULLY CHARGED! Right-click to unleash chain lightning!"),
                        true
                    );
                }
            }
        }
        
        super.method_7873(stack, target, attacker);
    }
    
    // Weather amplification when held
    @Override
    public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, class_1304 slot) {
        // Only a player holding the item in slot class_1304.field_6173 is affected.
        if (entity instanceof class_1657 player && slot == class_1304.field_6173) {
            class_2338 pos = player.method_24515();
            
            // Check if raining or thundering for weather amplification
            boolean isRaining = world.method_8419() && world.method_8311(pos);
            boolean isThundering = world.method_8546() && world.method_8311(pos);
            
            // The effect lasts 5 ticks at amplifier 0 and is reapplied on each call while the
            // weather holds, so it lapses 5 ticks after the last call that applies it.
            if (isRaining || isThundering) {
                // Grant speed boost in bad weather
                player.method_6092(new class_1293(
                    class_1294.field_5904, 5, 0, true, false
                ));
                
                // Visual effect for thundering
                if (isThundering && world.field_9229.method_43057() < 0.1f) {
                    // Spawned only when method_43057 returns below 0.1 during thunder, which keeps
                    // these 3 particles sparse.
                    world.method_65096(
                        class_2398.field_29644,
                        player.method_23317(), player.method_23318() + 1.5, player.method_23321(),
                        3, 0.3, 0.3, 0.3, 0.05
                    );
                }
            }
        }
    }
    
    // Chain lightning implementation
    private void unleashChainLightning(class_1937 world, class_1657 player, class_1799 stack) {
        // Does nothing unless the world is a class_3218, which the damage calls and the executor
        // scheduling below need.
        if (!(world instanceof class_3218 serverWorld)) return;
        
        // Find all enemies in range
        class_238 searchBox = new class_238(player.method_24515()).method_1014(CHAIN_RANGE);
        // Candidates come from a box grown by CHAIN_RANGE on every side of the player's block
        // position. The filter drops the player, entities failing method_5805, and those for which
        // method_5722(player) is true.
        List<class_1309> nearbyEntities = world.method_8390(
            class_1309.class,
            searchBox,
            entity -> entity != player && 
                     entity.method_5805() && 
                     !entity.method_5722(player)
        );
        
        if (nearbyEntities.isEmpty()) {
            player.method_7353(class_2561.method_43470("⚡ No enemies in range!"), true);
            return;
        }
        
        // Chain lightning logic - strike up to 5 targets
        int maxTargets = Math.min(5, nearbyEntities.size());
        // The loop runs at most min(5, candidates) times, and the first hop is measured from the
        // player.
        class_1309 current = player;
        int struck = 0;
        
        for (int i = 0; i < maxTargets; i++) {
            // Find nearest untargeted enemy
            class_1309 nextTarget = null;
            // Reset on each hop, so a candidate more than CHAIN_RANGE from the current link is
            // never chosen, even if it sits inside the search box.
            double closestDistance = CHAIN_RANGE;
            
            for (class_1309 entity : nearbyEntities) {
                // Entities that already carry the marker effect, whether from this chain or from
                // elsewhere, are skipped.
                if (!hasBeenChained(entity)) {
                    // method_5858 is compared against a squared bound and the winner's root is
                    // kept, so each later candidate must beat the closest found so far: a squared
                    // distance of 36 sets closestDistance to 6, after which 49 fails because it is
                    // not below 36.
                    double distance = current.method_5858(entity);
                    if (distance < closestDistance * closestDistance) {
                        closestDistance = Math.sqrt(distance);
                        nextTarget = entity;
                    }
                }
            }
            
            // Stops once no unmarked candidate lies within range of the current link, so struck
            // can end below maxTargets.
            if (nextTarget == null) break;  // No more targets in range
            
            // Create lightning effect and damage
            createLightningEffect(serverWorld, current, nextTarget);
            
            // Deal damage with weather bonus
            float damage = BASE_DAMAGE + (isRaining(world, nextTarget.method_24515()) ? 4.0f : 0);
            // Damage is 8, or 12 when isRaining holds at the target's position; the source comes
            // from the target's own method_48923.
            nextTarget.method_64397(serverWorld, nextTarget.method_48923().method_48809(), damage);
            
            // Stun effect - temporary slowness and weakness
            nextTarget.method_6092(new class_1293(
                class_1294.field_5909, STUN_DURATION, 10, false, true
            ));
            nextTarget.method_6092(new class_1293(
                class_1294.field_5901, STUN_DURATION, 10, false, true
            ));
            
            // Mark as chained to prevent re-targeting
            markAsChained(nextTarget);
            
            // The next hop is measured from this target, so the chain can move away from the
            // player.
            current = nextTarget;
            struck++;
        }
        
        // Clear chain marks on the server thread
        serverWorld.method_8503().execute(() -> clearChainMarkers(nearbyEntities));
        
        // Reports the enemies actually struck, which is fewer than the candidates when the chain
        // breaks early.
        player.method_7353(
            class_2561.method_43470("⚡ Chain lightning struck " + struck + " enemies!"),
            true
        );
    }
    
    /**
     * Draws a particle line between points one block above each entity's position, then plays a
     * sound at the target.
     */
    private void createLightningEffect(class_3218 world, class_1309 from, class_1309 to) {
        // Spawn visual lightning effect between entities
        double dx = to.method_23317() - from.method_23317();
        double dy = (to.method_23318() + 1) - (from.method_23318() + 1);
        double dz = to.method_23321() - from.method_23321();
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        
        // Create particle line
        int particles = (int)(distance * 3);
        // particles is floor(distance * 3), and the loop includes both ends: a 4-block gap gives
        // 12, drawing 13 points at steps of 1/12. Math.max stops a gap under 1/3 block from
        // dividing by zero, so a single point is drawn at from.
        for (int i = 0; i <= particles; i++) {
            double progress = (double) i / Math.max(particles, 1);
            double x = from.method_23317() + dx * progress;
            double y = from.method_23318() + 1 + dy * progress;
            double z = from.method_23321() + dz * progress;
            
            world.method_65096(class_2398.field_29644, x, y, z, 2, 0.1, 0.1, 0.1, 0.1);
        }
        
        // Lightning sound
        world.method_43128(null, to.method_23317(), to.method_23318(), to.method_23321(),
            class_3417.field_14956,
            class_3419.field_15251, 0.8f, 1.2f);
    }
    
    /**
     * True only when method_8419 holds for the world and method_8311 holds for this position;
     * thunder is not checked separately here.
     */
    private boolean isRaining(class_1937 world, class_2338 pos) {
        return world.method_8419() && world.method_8311(pos);
    }
    
    // Helper methods for chain tracking (using a status effect as marker)
    private boolean hasBeenChained(class_1309 entity) {
        // Any entity that already has the field_5912 effect counts as chained.
        return entity.method_6059(class_1294.field_5912);  // Using glowing as temporary marker
    }
    
    private void markAsChained(class_1309 entity) {
        // The 10-tick marker must last through the loop, because later hops read it through
        // hasBeenChained.
        entity.method_6092(new class_1293(
            class_1294.field_5912, 10, 0, false, false  // 0.5 second marker
        ));
    }
    
    private void clearChainMarkers(List<class_1309> entities) {
        for (class_1309 entity : entities) {
            // Removes the effect from every candidate, struck or not, including any field_5912
            // effect it carried before the chain.
            entity.method_6016(class_1294.field_5912);
        }
    }
    
    // NBT data methods for charge storage
    public static int getCharge(class_1799 stack) {
        class_9279 nbtComponent = stack.method_58694(class_9334.field_49628);
        if (nbtComponent != null) {
            // A stack with no field_49628 component, or a component without the key, reads as 0.
            return nbtComponent.method_57461().method_10550("StormCharge").orElse(0);
        }
        return 0;
    }
    
    public static void setCharge(class_1799 stack, int charge) {
        class_2487 nbt = new class_2487();
        class_9279 existing = stack.method_58694(class_9334.field_49628);
        if (existing != null) {
            // Starting from the existing compound keeps any other keys stored in it.
            nbt = existing.method_57461();
        }
        // Clamped to 0..MAX_CHARGE: a request of 7 is stored as 5, and -1 as 0.
        nbt.method_10569("StormCharge", Math.max(0, Math.min(charge, MAX_CHARGE)));
        // The compound is wrapped in a new component and set back on the stack.
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }
}
