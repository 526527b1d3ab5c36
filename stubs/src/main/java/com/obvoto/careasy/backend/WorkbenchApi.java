// Backend replacement: Workbench news (part of the stand-in server in this folder).
package com.obvoto.careasy.backend;

/** Workbench news. */
final class WorkbenchApi {

    private WorkbenchApi() {
    }

    static void register(Backend backend) {
    }
}
