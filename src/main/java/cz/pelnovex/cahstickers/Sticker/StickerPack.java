/*
 * Holds one numbered group of stickers in insertion order. groupIntoPacks fills it, and the
 * provider reads its number and list to build rows and asset paths.
 */
package cz.pelnovex.cahstickers.Sticker;

import java.util.ArrayList;

public final class StickerPack {
    public final int packNumber;
    public ArrayList<Sticker> stickers = new ArrayList<>();


    public StickerPack(int packNumber) {
        this.packNumber = packNumber;
    }

    public String getName() {
        return "Cyanide & Happiness Pack " + packNumber;
    }


    public void addSticker(Sticker sticker) {
        stickers.add(sticker);
    }
}
