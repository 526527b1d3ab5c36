// Backend replacement: Rented-car refuelling (part of the stand-in server in this folder).
package com.obvoto.careasy.backend;

/** Rented-car refuelling. */
final class RentRefuelingApi {

    private RentRefuelingApi() {
    }

    static void register(Backend backend) {
    }
}
