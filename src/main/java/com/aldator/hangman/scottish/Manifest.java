/*
 * Holds a package-scoped permission name as a string constant.
 */
package com.aldator.hangman.scottish;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.aldator.hangman.scottish.permission.C2D_MESSAGE";
    }
}
