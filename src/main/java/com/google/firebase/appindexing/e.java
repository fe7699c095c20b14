/*
 * Declares a nested options holder whose three public fields start from values read through
 * el.a.g() at construction, plus an empty Bundle.
 */
package com.google.firebase.appindexing;

import android.os.Bundle;

import com.google.android.gms.c.c.el;

public interface e {
  interface a {
    final class a_2 {
      public boolean a_4 = el.a.g().zzqb;
      public int b = el.a.g().zzqc;
      public String c = el.a.g().zzqd;
      public final Bundle d = new Bundle();
    }
  }
}
