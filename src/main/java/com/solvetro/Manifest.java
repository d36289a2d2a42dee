/*
 * Holds one permission-name string constant, reached as Manifest.permission.solvetro.
 */
package com.solvetro;

public final class Manifest {
    public static final class permission {
        public static final String solvetro =
                "getui.permission.GetuiService.com.solvetro";
    }
}
