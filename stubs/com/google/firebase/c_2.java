// Stand-in for FirebaseException (com.google.firebase.c_2 in the shrunk build).
package com.google.firebase;

public class c_2 extends Exception {
    public c_2(String message) {
        super(message);
    }
}
