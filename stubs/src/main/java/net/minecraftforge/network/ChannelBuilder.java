// Stand-in for Forge's ChannelBuilder.
package net.minecraftforge.network;

import net.minecraft.resources.Identifier;

public final class ChannelBuilder {
    private final Identifier name;

    private ChannelBuilder(Identifier name) { this.name = name; }

    public static ChannelBuilder named(Identifier name) { return new ChannelBuilder(name); }

    public ChannelBuilder networkProtocolVersion(int version) { return this; }

    /** The stand-in always lets a side without the channel connect. */
    public ChannelBuilder optional() { return this; }

    public SimpleChannel simpleChannel() { return new SimpleChannel(name); }
}
