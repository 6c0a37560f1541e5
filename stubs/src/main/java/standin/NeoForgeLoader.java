// Stand-in for NeoForge's mod loader (FML): constructs each @Mod class of the jar whose
// META-INF/neoforge.mods.toml declares its id, for the running side, with the mod's event bus (a
// real bus); posts the mod-bus events, and posts the game events on NeoForge.EVENT_BUS where the
// game does.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.GuiLayer;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;

public class NeoForgeLoader extends Loader {
    private final RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
    private final RegisterGuiLayersEvent hud = new RegisterGuiLayersEvent();

    @Override
    public void load(boolean client) throws Exception {
        super.load(client);
        Dist dist = client ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        List<IEventBus> modBuses = new ArrayList<>();
        for (Class<?> c : modClasses("META-INF/neoforge.mods.toml", Mod.class, Mod::value)) {
            if (!Arrays.asList(c.getAnnotation(Mod.class).dist()).contains(dist)) continue;
            IEventBus modBus = BusBuilder.builder().build();
            // Only a constructor taking just the IEventBus is tried; NeoForge can also pass the
            // ModContainer and Dist.
            c.getConstructor(IEventBus.class).newInstance(modBus);
            modBuses.add(modBus);
        }
        List<Event> events = new ArrayList<>();
        for (Registry<?> r : BuiltInRegistries.ALL) events.add(new RegisterEvent(r));
        events.add(new RegisterPayloadHandlersEvent());
        if (client) events.addAll(List.of(new RegisterClientPayloadHandlersEvent(), keys, hud));
        for (Event e : events) for (IEventBus bus : modBuses) bus.post(e);
    }

    @Override
    public void serverTickEnd(MinecraftServer server) { NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server)); }

    @Override
    public void clientTickEnd(Minecraft mc) { NeoForge.EVENT_BUS.post(new ClientTickEvent.Post()); }

    @Override
    public boolean allowDamage(LivingEntity entity, DamageSource source, float amount) {
        return !NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(entity, source, amount)).isCanceled();
    }

    @Override
    public void logout(MinecraftServer server, ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
    }

    @Override
    public void renderHud(GuiGraphicsExtractor ctx, DeltaTracker delta) {
        for (Map.Entry<Identifier, GuiLayer> l : hud.layers.entrySet()) {
            // Only Pre is posted and only the mods' layers drawn; NeoForge also draws the game's
            // layers and posts RenderGuiLayerEvent.Post.
            if (!NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(l.getKey())).isCanceled()) l.getValue().render(ctx, delta);
        }
    }

    @Override
    public List<KeyMapping> keys() { return keys.keys; }

    @Override
    public Set<Identifier> channels(boolean client) { return Set.copyOf(PayloadRegistrar.PAYLOADS.keySet()); }
}
