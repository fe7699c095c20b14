/*
 * Builds a "Sticker" indexable whose "isPartOf" property links one sticker pack.
 */
package com.google.firebase.appindexing.a;

public final class b extends a<b> {
  public b() {
    super("Sticker");
  }

  public final b a(c stickerPack) {
    return a("isPartOf", new c[]{stickerPack});
  }
}
