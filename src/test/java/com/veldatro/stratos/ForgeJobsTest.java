/*
 * Runs the shared loader tests under Forge, where both directions use the single channel
 * stratos:main.
 */
package com.veldatro.stratos;

import java.util.Set;

import org.junit.jupiter.api.BeforeAll;

class ForgeJobsTest extends LoaderJobsTest {
    @BeforeAll
    static void boot() throws Exception {
        TestWorld.boot("forge");
    }

    @Override
    Set<String> serverChannels() { return Set.of("stratos:main"); }

    @Override
    Set<String> clientChannels() { return Set.of("stratos:main"); }
}
