/*
 * Client entry point whose initializer does nothing, so no client-only setup is done.
 */
package vallatia;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class StormpiercerHalberdClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
    }
}
