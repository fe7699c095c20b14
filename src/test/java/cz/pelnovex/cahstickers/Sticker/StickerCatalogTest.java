/*
 * Checks how StickerCatalog.groupIntoPacks splits the shared catalog into packs of thirty,
 * numbered from 1.
 */
package cz.pelnovex.cahstickers.Sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import cz.pelnovex.cahstickers.translation.LocalizedWordList;

import org.junit.Test;

import java.util.List;

public class StickerCatalogTest {
    @Test
    public void packsHoldThirtyStickersEachInCatalogOrder() {
        StickerCatalog catalog = StickerCatalog.getInstance();
        List<StickerPack> packs = catalog.groupIntoPacks();
        assertEquals(2, packs.size());
        for (int p = 0; p < 2; p++) {
            assertEquals(p + 1, packs.get(p).packNumber);
            assertEquals(30, packs.get(p).stickers.size());
            for (int s = 0; s < 30; s++) {
                // Packs hold the catalog's own Sticker objects; pack p's sticker s is catalog
                // entry p*30+s, e.g. pack 2's first sticker is entry 30.
                assertSame(catalog.stickers.get(p * 30 + s), packs.get(p).stickers.get(s));
            }
        }
        assertEquals("Cyanide & Happiness Pack 2", packs.get(1).getName());

        // A 61st sticker starts a third pack of one; the catalog is a shared singleton, so finally
        // removes it to keep 60 for other tests.
        catalog.stickers.add(new Sticker("st061", new LocalizedWordList("happy")));
        try {
            packs = catalog.groupIntoPacks();
            assertEquals(3, packs.size());
            assertEquals(1, packs.get(2).stickers.size());
        } finally {
            catalog.stickers.remove(60);
        }
    }
}
