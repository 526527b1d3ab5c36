// Backend replacement: Official-car refuelling (part of the stand-in server in this folder).
package com.obvoto.careasy.backend;

/** Official-car refuelling. */
final class RefuelingApi {

    private RefuelingApi() {
    }

    static void register(Backend backend) {
    }
}
