package com.pellara.sspro;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.nio.file.Paths;

import stubs.ApiServer;

/** Starts the API's stand-in on the given ports for one test and stops it after. */
public class ApiStandIn extends ExternalResource {

    private ApiServer server;

    /**
     * Every given port serves stubs/country-list.json. The rule stops the server after the test.
     */
    public ApiServer start(int... ports) throws IOException {
        server = new ApiServer(Paths.get("stubs", "country-list.json"), ports);
        return server;
    }

    @Override
    protected void after() {
        // The server stays null in tests that never call start.
        if (server != null) {
            server.stop();
        }
    }
}
