/*
 * Runs the shared loader tests under NeoForge, where all three payloads are registered in both
 * directions. It adds one check: stratos:main must be the first key category registered.
 */
package com.veldatro.stratos;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Set;

import net.minecraft.client.KeyMapping;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class NeoForgeJobsTest extends LoaderJobsTest {
    private static final Set<String> PAYLOADS = Set.of("stratos:fire", "stratos:thrust", "stratos:energy");

    @BeforeAll
    static void boot() throws Exception {
        TestWorld.boot("neoforge");
    }

    @Override
    Set<String> serverChannels() { return PAYLOADS; }

    @Override
    Set<String> clientChannels() { return PAYLOADS; }

    @Test
    void keyCategoryIsRegisteredForTheKeys() {
        assertEquals("stratos:main", KeyMapping.Category.ALL.get(0).id().toString());
    }
}
