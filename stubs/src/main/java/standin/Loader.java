// Stand-in for the hooks a mod loader adds to the game: the stand-in game calls these where the
// loaders fire their events. This base is the game with no loader; FabricLoader, ForgeLoader and
// NeoForgeLoader run the mod's entry classes and fire each loader's own events.
package standin;

import java.lang.annotation.Annotation;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Stream;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class Loader {
    public static Loader current = new Loader();

    public static Loader named(String name) {
        return switch (name) {
            case "fabric" -> new FabricLoader();
            case "forge" -> new ForgeLoader();
            case "neoforge" -> new NeoForgeLoader();
            default -> throw new IllegalArgumentException("Unknown loader " + name + " (fabric, forge or neoforge)");
        };
    }

    /** Makes this the running loader and loads the mods as it does; the client parts too on a client. */
    public void load(boolean client) throws Exception { current = this; }

    public void serverTickEnd(MinecraftServer server) {}

    public void clientTickEnd(Minecraft mc) {}

    public boolean allowDamage(LivingEntity entity, DamageSource source, float amount) { return true; }

    public void logout(MinecraftServer server, ServerPlayer player) {}

    public void renderHud(GuiGraphicsExtractor ctx, DeltaTracker delta) { Minecraft.getInstance().gui.renderCrosshair(ctx, delta); }

    /** The key mappings the mods registered through this loader. */
    public List<KeyMapping> keys() { return List.of(); }

    /** The channels a side registered through this loader. */
    public Set<Identifier> channels(boolean client) { return Set.of(); }

    /** The text of a metadata file on the classpath. */
    protected static String resource(String name) throws Exception {
        URL url = Loader.class.getClassLoader().getResource(name);
        if (url == null) throw new IllegalStateException("No " + name + " on the classpath");
        try (var in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The classes carrying the @Mod annotation in the jar of the mods.toml file, which must declare their ids. */
    protected static <A extends Annotation> List<Class<?>> modClasses(String toml, Class<A> mod, Function<A, String> id) throws Exception {
        String declared = resource(toml);
        List<Class<?>> out = annotated(toml, mod);
        for (Class<?> c : out) {
            String modId = id.apply(c.getAnnotation(mod));
            if (!declared.contains("modId=\"" + modId + "\"")) throw new IllegalStateException(toml + " does not declare " + modId);
        }
        return out;
    }

    /** The classes carrying the annotation in the classpath root that holds the metadata file, by name. */
    private static List<Class<?>> annotated(String metadata, Class<? extends Annotation> annotation) throws Exception {
        String url = Loader.class.getClassLoader().getResource(metadata).toString();
        String root = url.substring(0, url.length() - metadata.length());
        Path dir = root.startsWith("jar:")
                ? FileSystems.newFileSystem(URI.create(root.substring(0, root.length() - 2)), Map.of()).getPath("/")
                : Path.of(URI.create(root));
        List<Class<?>> out = new ArrayList<>();
        try (Stream<Path> files = Files.walk(dir)) {
            for (Path p : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                String name = dir.relativize(p).toString().replace('/', '.').replace('\\', '.');
                Class<?> c = Class.forName(name.substring(0, name.length() - 6), false, Loader.class.getClassLoader());
                if (c.isAnnotationPresent(annotation)) out.add(c);
            }
        }
        return out;
    }
}
