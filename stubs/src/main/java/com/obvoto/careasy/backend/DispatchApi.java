// Backend replacement: Official-car dispatch (part of the stand-in server in this folder).
package com.obvoto.careasy.backend;

/** Official-car dispatch. */
final class DispatchApi {

    private DispatchApi() {
    }

    static void register(Backend backend) {
    }
}
