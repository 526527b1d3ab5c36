// Backend replacement: Official-car approvals and application details (part of the stand-in server in this folder).
package com.obvoto.careasy.backend;

/** Official-car approvals and application details. */
final class ApprovalApi {

    private ApprovalApi() {
    }

    static void register(Backend backend) {
    }
}
