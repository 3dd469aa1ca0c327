// Stand-in for Fabric Loader and the game: loads the mod from fabric.mod.json, fills the Combat tab,
// then plays the player's actions read from standard input, one a line.
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3218;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

public class Host {
    static final String USAGE = "actions: weather clear|rain|thunder, roof on|off, mob X Y Z, hit N, use, tick [offhand]";

    static List<Object> entrypoints(String json, String kind) throws Exception {
        List<Object> found = new ArrayList<>();
        // Only quoted class names in the list are loaded here; Fabric Loader also accepts entry
        // objects and Class::member references, which Class.forName cannot resolve.
        Matcher list = Pattern.compile("\"" + kind + "\"\\s*:\\s*\\[([^\\]]*)]").matcher(json);
        Matcher name = Pattern.compile("\"([^\"]+)\"").matcher(list.find() ? list.group(1) : "");
        while (name.find()) {
            found.add(Class.forName(name.group(1)).getDeclaredConstructor().newInstance());
        }
        return found;
    }

    // Loads the mod as a client launch does, then fills the Combat tab.
    public static List<class_1792> load() throws Exception {
        String json = new String(Host.class.getResourceAsStream("/fabric.mod.json").readAllBytes(), "UTF-8");
        for (Object entrypoint : entrypoints(json, "main")) {
            ((ModInitializer) entrypoint).onInitialize();
        }
        for (Object entrypoint : entrypoints(json, "client")) {
            ((ClientModInitializer) entrypoint).onInitializeClient();
        }
        FabricItemGroupEntries combat = new FabricItemGroupEntries();
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).invoker().modifyEntries(combat);
        return combat.items;
    }

    /**
     * No game loop runs: each input line is one action, and after it the player's effects and each
     * mob's health and effects are printed.
     */
    public static void main(String[] args) throws Exception {
        List<class_1792> combat = load();
        for (class_1792 item : combat) {
            System.out.println("Combat tab: " + class_7923.field_41178.method_10221(item));
        }
        class_3218 world = new class_3218();
        class_1657 player = new class_1657(world, 0, 0, 0);
        player.hands[0] = combat.get(0).method_7854();
        List<class_1309> mobs = new ArrayList<>();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            class_1799 held = player.hands[0];
            class_1792 item = held.method_7909();
            // Nothing here ticks the world, so each mob's hit cooldown is cleared before every
            // action instead of counting down.
            mobs.forEach(mob -> mob.field_6008 = 0);
            try {
                switch (words[0].matches("mob|hit") ? words[0] : String.join(" ", words)) {
                    case "weather clear", "weather rain", "weather thunder" -> {
                        world.raining = !words[1].equals("clear");
                        world.thundering = words[1].equals("thunder");
                    }
                    case "roof on", "roof off" -> world.roof = words[1].equals("on");
                    case "mob" -> mobs.add(new class_1309(world, Double.parseDouble(words[1]),
                        Double.parseDouble(words[2]), Double.parseDouble(words[3])));
                    case "hit" -> {
                        class_1309 mob = mobs.get(Integer.parseInt(words[1]) - 1);
                        mob.method_64397(world, "player", item.settings.attackDamage);
                        item.method_7873(held, mob, player);
                    }
                    case "use" -> System.out.println("ActionResult " + item.method_7836(world, player, class_1268.field_5808));
                    case "tick", "tick offhand" ->
                        item.method_7888(held, world, player, words.length == 1 ? class_1304.field_6173 : class_1304.field_6171);
                    default -> throw new IllegalArgumentException();
                }
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                System.out.println(USAGE);
                continue;
            }
            System.out.println("player effects " + player.effects.keySet());
            for (int i = 0; i < mobs.size(); i++) {
                System.out.println("mob " + (i + 1) + ": health " + mobs.get(i).health + ", effects " + mobs.get(i).effects.keySet());
            }
        }
    }
}
