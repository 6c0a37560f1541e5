// Stand-in for Fabric Loader: runs the "main", then the "client" entrypoints that fabric.mod.json
// names, and fires Fabric API's events where the game does.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class FabricLoader extends Loader {
    @Override
    public void load(boolean client) throws Exception {
        super.load(client);
        // Only the first fabric.mod.json the class loader finds is read; Fabric Loader reads every
        // mod's.
        String json = resource("fabric.mod.json");
        for (String c : entrypoints(json, "main")) ((ModInitializer) Class.forName(c).getConstructor().newInstance()).onInitialize();
        if (client) {
            for (String c : entrypoints(json, "client")) {
                ((ClientModInitializer) Class.forName(c).getConstructor().newInstance()).onInitializeClient();
            }
        }
    }

    /**
     * Collects every quoted string inside the array, so only plain class names work; Fabric also
     * accepts entry objects and Class::member references.
     */
    private static List<String> entrypoints(String json, String name) {
        Matcher list = Pattern.compile("\"" + name + "\"\\s*:\\s*\\[([^\\]]*)]").matcher(json);
        List<String> out = new ArrayList<>();
        if (list.find()) {
            Matcher s = Pattern.compile("\"([^\"]+)\"").matcher(list.group(1));
            while (s.find()) out.add(s.group(1));
        }
        return out;
    }

    @Override
    public void serverTickEnd(MinecraftServer server) {
        for (ServerTickEvents.EndTick l : ServerTickEvents.END_SERVER_TICK.listeners()) l.onEndTick(server);
    }

    @Override
    public void clientTickEnd(Minecraft mc) {
        for (ClientTickEvents.EndTick l : ClientTickEvents.END_CLIENT_TICK.listeners()) l.onEndTick(mc);
    }

    @Override
    public boolean allowDamage(LivingEntity entity, DamageSource source, float amount) {
        for (ServerLivingEntityEvents.AllowDamage l : ServerLivingEntityEvents.ALLOW_DAMAGE.listeners()) {
            if (!l.allowDamage(entity, source, amount)) return false;
        }
        return true;
    }

    @Override
    public void logout(MinecraftServer server, ServerPlayer player) {
        for (ServerPlayConnectionEvents.Disconnect l : ServerPlayConnectionEvents.DISCONNECT.listeners()) {
            l.onPlayDisconnect(player.connection, server);
        }
    }

    @Override
    public void renderHud(GuiGraphicsExtractor ctx, DeltaTracker delta) {
        // Only the mods' elements are drawn, without the game's own HUD that Fabric draws among
        // them.
        for (HudElement e : HudElementRegistry.ELEMENTS.values()) e.render(ctx, delta);
    }

    @Override
    public List<KeyMapping> keys() { return KeyMappingHelper.KEYS; }

    @Override
    public Set<Identifier> channels(boolean client) {
        return Set.copyOf((client ? ClientPlayNetworking.RECEIVERS : ServerPlayNetworking.RECEIVERS).keySet());
    }
}
