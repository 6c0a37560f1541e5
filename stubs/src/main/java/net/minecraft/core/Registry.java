// Stand-in for Minecraft's Registry: ids to values in registration order; an id is taken once.
package net.minecraft.core;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    public final ResourceKey<Registry<T>> key;
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> ids = new IdentityHashMap<>();
    /** Reads an entry that isn't registered from data/<namespace>/<registry>/<path>.json, as a data pack does. */
    private final Function<String, T> fromData;

    public Registry(ResourceKey<Registry<T>> key, Function<String, T> fromData) {
        this.key = key;
        this.fromData = fromData;
    }

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        if (registry.byId.putIfAbsent(id, value) != null) {
            throw new IllegalStateException("Duplicate registration " + id + " in " + registry.key.location());
        }
        registry.ids.put(value, id);
        return value;
    }

    public T getValue(Identifier id) { return byId.get(id); }

    public Identifier getKey(T value) { return ids.get(value); }

    public Map<Identifier, T> entries() { return byId; }

    public Holder<T> wrapAsHolder(T value) {
        Identifier id = ids.get(value);
        // Throws for an unregistered value, where Minecraft's wrapAsHolder returns a direct
        // holder.
        if (id == null) throw new IllegalStateException("Not registered in " + key.location() + ": " + value);
        return new Holder<>(value, ResourceKey.create(key, id));
    }

    /**
     * Minecraft loads data-driven entries when the world loads, but this stub reads an
     * unregistered entry's JSON on first lookup and registers it then.
     */
    public Holder<T> getOrThrow(ResourceKey<T> entry) {
        Identifier id = entry.location();
        if (!byId.containsKey(id) && fromData != null) {
            String path = "data/" + id.namespace() + "/" + key.location().path() + "/" + id.path() + ".json";
            try (InputStream in = Registry.class.getClassLoader().getResourceAsStream(path)) {
                if (in != null) register(this, id, fromData.apply(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            } catch (IOException e) {
                throw new IllegalStateException(path, e);
            }
        }
        T value = byId.get(id);
        if (value == null) throw new IllegalStateException("Missing key in " + key.location() + ": " + id);
        return new Holder<>(value, entry);
    }
}
