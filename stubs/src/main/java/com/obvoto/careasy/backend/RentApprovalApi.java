// Backend replacement: Rented-car approvals (part of the stand-in server in this folder).
package com.obvoto.careasy.backend;

/** Rented-car approvals. */
final class RentApprovalApi {

    private RentApprovalApi() {
    }

    static void register(Backend backend) {
    }
}
