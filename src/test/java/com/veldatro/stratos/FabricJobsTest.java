/*
 * Runs the shared loader tests with the mod booted through Fabric, where server and client
 * register different payload channel sets.
 */
package com.veldatro.stratos;

import java.util.Set;

import org.junit.jupiter.api.BeforeAll;

class FabricJobsTest extends LoaderJobsTest {
    @BeforeAll
    static void boot() throws Exception {
        TestWorld.boot("fabric");
    }

    @Override
    Set<String> serverChannels() { return Set.of("stratos:fire", "stratos:thrust"); }

    @Override
    Set<String> clientChannels() { return Set.of("stratos:energy"); }
}
