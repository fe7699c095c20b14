// Stand-in for the Play services config that holds App Indexing's metadata defaults
// (com.google.android.gms.c.c.el in the shrunk build): plain defaults.
package com.google.android.gms.c.c;

public final class el {
    public static final el a = new el();

    public boolean zzqb = false;
    public int zzqc = 0;
    public String zzqd = null;

    public el g() {
        return this;
    }
}
