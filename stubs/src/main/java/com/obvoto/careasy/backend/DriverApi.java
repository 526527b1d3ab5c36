// Backend replacement: Driver status and tasks (part of the stand-in server in this folder).
package com.obvoto.careasy.backend;

/** Driver status and tasks. */
final class DriverApi {

    private DriverApi() {
    }

    static void register(Backend backend) {
    }
}
