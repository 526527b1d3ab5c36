// Backend replacement: Meeting-room roles (part of the stand-in server in this folder).
package com.obvoto.careasy.backend;

/** Meeting-room roles. */
final class MeetingApi {

    private MeetingApi() {
    }

    static void register(Backend backend) {
    }
}
