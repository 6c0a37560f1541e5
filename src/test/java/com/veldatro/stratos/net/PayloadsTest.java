/*
 * Encodes each payload with its stream codec, checks the byte count, decodes it back to an equal
 * value and checks nothing is left unread.
 */
package com.veldatro.stratos.net;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import io.netty.buffer.Unpooled;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.junit.jupiter.api.Test;

class PayloadsTest {
    /**
     * The exact byte count catches a codec change that alters the wire size, even if the round
     * trip still succeeds.
     */
    static <T> void roundTrip(StreamCodec<RegistryFriendlyByteBuf, T> codec, T payload, int bytes) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.INSTANCE);
        codec.encode(buf, payload);
        assertEquals(bytes, buf.readableBytes());
        assertEquals(payload, codec.decode(buf));
        assertEquals(0, buf.readableBytes());
    }

    @Test
    void payloadsSurviveTheirCodecs() {
        roundTrip(EnergyPayload.CODEC, new EnergyPayload(42.5f, 5, 50), 6);
        roundTrip(FirePayload.CODEC, new FirePayload(1, List.of(7, 300, 12)), 6);
        // The empty list shows a fire payload's fixed part is 2 bytes; the three ids above add 4
        // more.
        roundTrip(FirePayload.CODEC, new FirePayload(0, List.of()), 2);
        roundTrip(ThrustPayload.CODEC, new ThrustPayload(3), 1);
    }
}
