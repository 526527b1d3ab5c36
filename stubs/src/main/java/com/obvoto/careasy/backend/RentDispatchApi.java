// Backend replacement: Rented-car dispatch (part of the stand-in server in this folder).
package com.obvoto.careasy.backend;

/** Rented-car dispatch. */
final class RentDispatchApi {

    private RentDispatchApi() {
    }

    static void register(Backend backend) {
    }
}
