// Stand-in for Minecraft's ClientLevel: the client's view of the server's level over the loopback,
// the same blocks and mobs, with the local player in place of its server side. Records the
// particles added on the client.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public final List<ParticleOptions> particles = new ArrayList<>();
    private final ServerLevel server;

    public ClientLevel(ServerLevel server) {
        super(server.blockMap());
        this.server = server;
    }

    @Override
    protected List<Entity> entities() {
        List<Entity> out = new ArrayList<>(entities);
        for (Entity e : server.allEntities()) if (!(e instanceof ServerPlayer)) out.add(e);
        return out;
    }

    public void addPlayer(LocalPlayer p) { entities.add(p); }

    public void addParticle(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(type);
    }
}
