package cz.pelnovex.cahstickers.Provider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

/** The provider as WhatsApp uses it, through a ContentResolver. */
@RunWith(RobolectricTestRunner.class)
public class StickerContentProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private static Uri uri(String path) {
        return Uri.parse("content://cz.pelnovex.cahstickers.stickercontentprovider/" + path);
    }

    private Cursor query(String path) {
        // Null projection, selection and sort ask for every column of every row the route has.
        return resolver.query(uri(path), null, null, null, null);
    }

    @Test
    public void metadataListsThePacks() {
        try (Cursor all = query("metadata")) {
            // Two packs of ten columns each; the first row is pack 1, with its name and tray icon
            // file.
            assertEquals(2, all.getCount());
            assertEquals(10, all.getColumnCount());
            all.moveToFirst();
            assertEquals("1", all.getString(all.getColumnIndexOrThrow("sticker_pack_identifier")));
            assertEquals("Cyanide & Happiness Pack 1", all.getString(all.getColumnIndexOrThrow("sticker_pack_name")));
            assertEquals("trayIcon.png", all.getString(all.getColumnIndexOrThrow("sticker_pack_icon")));
        }
        try (Cursor one = query("metadata/2")) {
            assertEquals(1, one.getCount());
            one.moveToFirst();
            // Column 0 holds the pack identifier, the same column read by name above.
            assertEquals("2", one.getString(0));
        }
        try (Cursor none = query("metadata/9")) {
            // An unknown pack id gives an empty cursor rather than an exception.
            assertEquals(0, none.getCount());
        }
    }

    @Test
    public void stickersListThePacksFileNames() {
        try (Cursor stickers = query("stickers/1")) {
            // Thirty stickers per pack, numbered st001 to st030 for pack 1; emoji come back as an
            // empty string, not null.
            assertEquals(30, stickers.getCount());
            stickers.moveToFirst();
            assertEquals("st001.webp", stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name")));
            assertEquals("", stickers.getString(stickers.getColumnIndexOrThrow("sticker_emoji")));
            stickers.moveToLast();
            assertEquals("st030.webp", stickers.getString(0));
        }
        try (Cursor none = query("stickers/9")) {
            assertEquals(0, none.getCount());
        }
    }

    @Test
    public void assetsOpenWithTheirBytes() throws Exception {
        // The asset path is the URI path after stickers_asset, pack folder then file name.
        for (String path : new String[]{"1/st001.webp", "2/trayIcon.png"}) {
            try (AssetFileDescriptor fd = resolver.openAssetFileDescriptor(uri("stickers_asset/" + path), "r");
                 InputStream served = fd.createInputStream();
                 InputStream asset = RuntimeEnvironment.getApplication().getAssets().open(path)) {
                // Served bytes must equal the asset's own bytes; the path is the failure message.
                assertArrayEquals(path, asset.readAllBytes(), served.readAllBytes());
            }
        }
        // A sticker of pack 2 is no file of pack 1.
        assertNull(resolver.openAssetFileDescriptor(uri("stickers_asset/1/st031.webp"), "r"));
    }

    @Test
    public void eachRouteHasItsType() {
        // Listing routes give dir types, a single metadata row gives an item type, and asset
        // routes give an image type from the file extension, e.g. .webp gives image/webp.
        assertEquals("vnd.android.cursor.dir/vnd.cz.pelnovex.cahstickers.stickercontentprovider.metadata", resolver.getType(uri("metadata")));
        assertEquals("vnd.android.cursor.item/vnd.cz.pelnovex.cahstickers.stickercontentprovider.metadata", resolver.getType(uri("metadata/1")));
        assertEquals("vnd.android.cursor.dir/vnd.cz.pelnovex.cahstickers.stickercontentprovider.stickers", resolver.getType(uri("stickers/1")));
        assertEquals("image/webp", resolver.getType(uri("stickers_asset/2/st060.webp")));
        assertEquals("image/png", resolver.getType(uri("stickers_asset/1/trayIcon.png")));
    }

    @Test
    public void unknownUrisAndWritesAreRefused() {
        // An unknown path throws IllegalArgumentException for both query and getType, while
        // insert, update and delete throw UnsupportedOperationException.
        assertThrows(IllegalArgumentException.class, () -> query("unknown"));
        assertThrows(IllegalArgumentException.class, () -> resolver.getType(uri("unknown")));
        assertThrows(UnsupportedOperationException.class, () -> resolver.insert(uri("metadata"), new ContentValues()));
        assertThrows(UnsupportedOperationException.class, () -> resolver.update(uri("metadata"), new ContentValues(), null, null));
        assertThrows(UnsupportedOperationException.class, () -> resolver.delete(uri("metadata"), null, null));
    }
}
