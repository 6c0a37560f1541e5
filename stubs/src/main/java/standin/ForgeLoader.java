// Stand-in for Forge's mod loader (FML): constructs each @Mod class of the jar whose
// META-INF/mods.toml declares its id, with a loading context holding the mod's bus group; posts
// the mod-bus events, and fires the game events on their buses where the game does.
package standin;

import java.util.List;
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
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.AddGuiOverlayLayersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.overlay.ForgeLayeredDraw;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.SimpleChannel;
import net.minecraftforge.registries.RegisterEvent;

public class ForgeLoader extends Loader {
    private final RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
    private final ForgeLayeredDraw hud = new ForgeLayeredDraw();

    @Override
    public void load(boolean client) throws Exception {
        super.load(client);
        FMLEnvironment.dist = client ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        for (Class<?> c : modClasses("META-INF/mods.toml", Mod.class, Mod::value)) {
            String id = c.getAnnotation(Mod.class).value();
            BusGroup modBus = BusGroup.create(id);
            c.getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext(modBus));
            // Each mod gets its RegisterEvents right after its own construction, before the next
            // mod is built; Forge constructs every mod before firing registry events.
            for (Registry<?> r : BuiltInRegistries.ALL) RegisterEvent.getBus(modBus).post(new RegisterEvent(r));
        }
        if (client) {
            RegisterKeyMappingsEvent.BUS.post(keys);
            AddGuiOverlayLayersEvent.BUS.post(new AddGuiOverlayLayersEvent(hud));
        }
    }

    @Override
    public void serverTickEnd(MinecraftServer server) { TickEvent.ServerTickEvent.Post.BUS.post(new TickEvent.ServerTickEvent.Post(server)); }

    @Override
    public void clientTickEnd(Minecraft mc) { TickEvent.ClientTickEvent.Post.BUS.post(new TickEvent.ClientTickEvent.Post(mc)); }

    @Override
    public boolean allowDamage(LivingEntity entity, DamageSource source, float amount) {
        return !LivingAttackEvent.BUS.fire(new LivingAttackEvent(entity, source, amount));
    }

    @Override
    public void logout(MinecraftServer server, ServerPlayer player) {
        PlayerEvent.PlayerLoggedOutEvent.BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
    }

    @Override
    public void renderHud(GuiGraphicsExtractor ctx, DeltaTracker delta) { hud.extract(ctx, delta); }

    @Override
    public List<KeyMapping> keys() { return keys.keys; }

    @Override
    public Set<Identifier> channels(boolean client) { return Set.copyOf(SimpleChannel.BUILT); }
}
