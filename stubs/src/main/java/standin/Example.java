// The example: plays the host for the loader named on the command line (fabric, forge or neoforge).
// It boots the mod through that loader's entry classes, builds a small world, plays a few seconds
// as a player would, and prints what came back from the world and the mod.
package standin;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;

public final class Example {
    private Example() {}

    public static void main(String[] args) throws Exception {
        Loader loader = Loader.named(args.length > 0 ? args[0] : "fabric");
        loader.load(true);
        List<String> items = BuiltInRegistries.ITEM.entries().keySet().stream().map(Object::toString).toList();
        say("registered: %d items %s, %d sounds, %d tabs, %d keys %s, channels %s", items.size(), items,
                BuiltInRegistries.SOUND_EVENT.entries().size(), BuiltInRegistries.CREATIVE_MODE_TAB.entries().size(),
                loader.keys().size(), loader.keys().stream().map(k -> k.getName()).toList(), loader.channels(false));

        Host h = new Host();
        Zombie zombie = h.spawn(new Zombie(h.level), 0, 0, 8);
        Pig pig = h.spawn(new Pig(h.level), 2.5, 0, 10);
        ServerPlayer friend = h.spawn(new ServerPlayer(h.level), 4, 0, -4);
        h.tick(2);

        for (Item piece : BuiltInRegistries.ITEM.entries().values().stream().limit(4).toList()) {
            h.wear(piece);
            h.tick(5);
            say("wearing %s: mayfly %b", BuiltInRegistries.ITEM.getKey(piece), h.player.getAbilities().mayfly);
        }
        h.tick(40);
        say("HUD frame after boot:%n  %s", texts(h.frame()));

        h.press("key.keyboard.j");
        h.tick(10);
        say("J: flying %b (client %b), height %.2f", h.player.getAbilities().flying, h.local.getAbilities().flying, h.local.getY());
        h.hold("key.keyboard.w", true);
        h.tick(10);
        h.hold("key.keyboard.w", false);
        h.tick(10);
        say("hover forward 10 ticks: at z %.2f, thruster particles seen by a second player %d, energy on the client %s",
                h.local.getZ(), h.level.particles.stream().filter(p -> p.viewer() == friend).count(), energy(h.frame()));

        h.lookAt(zombie);
        h.hold("key.keyboard.r", true);
        h.tick(1);
        h.hold("key.keyboard.r", false);
        h.tick(1);
        say("R at the zombie: zombie %.1f/20 HP, pig %.1f/10 HP, beam particles %d", zombie.getHealth(), pig.getHealth(), count(h.level, "dust"));

        h.tick(10);
        say("after 10 ticks on target: %s", texts(h.frame()).lines().filter(l -> l.contains("LOCK") || l.contains("ZOMBIE")).collect(Collectors.joining(" | ")));
        h.press("key.keyboard.v");
        h.tick(40);
        say("V: volleys launched %d, missile bursts %d, zombie %.1f HP (alive %b), pig %.1f HP, player %.1f HP", h.level.sounds.stream().filter(s -> s.sound().location().path().equals("missile_launch")).count(),
                count(h.level, "explosion"),
                zombie.getHealth(), zombie.isAlive(), pig.getHealth(), h.player.getHealth());

        for (int i = 0; i < 2; i++) {
            h.press("key.keyboard.h");
            h.tick(1);
            say("H: \"%s\", HUD drawn %b", h.mc.gui.overlayMessage.getString(), !h.frame().texts.isEmpty());
        }
        say("client sounds: %s", h.mc.getSoundManager().played.stream().map(SoundInstance::getSound)
                .map(s -> s.location().path()).distinct().toList());
        say("server sounds: %s", h.level.sounds.stream().map(s -> s.sound().location().path()).distinct().toList());
        h.server.removePlayer(h.player);
        say("logged out; players left %d", h.server.getPlayerList().getPlayers().size());
    }

    private static long count(ServerLevel level, String particle) {
        return level.particles.stream().filter(p -> p.type().name().equals(particle)).count();
    }

    private static String texts(GuiGraphicsExtractor frame) {
        return frame.texts.stream().map(t -> t.text()).filter(t -> !t.isBlank()).collect(Collectors.joining("\n  "));
    }

    private static String energy(GuiGraphicsExtractor frame) {
        return frame.texts.stream().map(t -> t.text()).filter(t -> t.endsWith("%")).findFirst().orElse("?");
    }

    private static void say(String format, Object... args) {
        System.out.println(String.format(Locale.ROOT, format, args));
    }
}
