package com.google.firebase.appindexing;

import com.google.firebase.c_2;

/**
 * Exception for app indexing errors.
 */
public class b extends c_2 {
  /**
   * Instantiate the exception with the message.
   *
   * @param message message describing the error.
   */
  public b(String message) {
    // Passes the message unchanged to the parent exception.
    super(message);
  }
}
