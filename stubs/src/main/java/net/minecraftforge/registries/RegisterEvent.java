// Stand-in for Forge's RegisterEvent: fired on the mod bus once per registry.
package net.minecraftforge.registries;

import java.util.function.Consumer;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.EventBus;

public class RegisterEvent {
    private final Registry<?> registry;

    public RegisterEvent(Registry<?> registry) { this.registry = registry; }

    public static EventBus<RegisterEvent> getBus(BusGroup modBus) { return EventBus.create(modBus, RegisterEvent.class); }

    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<? extends Registry<T>> key, Consumer<RegisterHelper<T>> consumer) {
        if (registry.key.equals(key)) consumer.accept((id, value) -> Registry.register((Registry<T>) registry, id, value));
    }

    public interface RegisterHelper<T> {
        void register(Identifier id, T value);
    }
}
