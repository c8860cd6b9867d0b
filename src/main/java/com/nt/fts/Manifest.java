/*
 * Exposes the app's custom permission name as a string constant.
 */
package com.nt.fts;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.nt.fts.permission.C2D_MESSAGE";
    }
}
