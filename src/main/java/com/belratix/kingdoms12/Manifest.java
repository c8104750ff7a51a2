/*
 * Holds the name of the custom permission for receiving push messages.
 */
package com.belratix.kingdoms12;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.belratix.kingdoms12.permission.C2D_MESSAGE";
    }
}
