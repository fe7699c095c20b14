/*
 * Builds a "StickerPack" indexable whose "hasSticker" property lists every given sticker.
 */
package com.google.firebase.appindexing.a;

public final class c extends a<c> {
  public c() {
    super("StickerPack");
  }

  public final c a(b... stickers) {
    return a("hasSticker", stickers);
  }
}
