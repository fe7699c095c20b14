/*
 * Serves the sticker catalog to other apps through content URIs. query returns pack metadata and
 * per-pack sticker lists as in-memory cursors, openAssetFile opens tray icons and sticker images
 * from the app's assets, and getType reports the MIME type for each route. onCreate registers
 * every route in one shared static UriMatcher, including one exact path per sticker image, so the
 * catalog must already hold every sticker when it runs. Packs are rebuilt from StickerCatalog on
 * each call, so pack numbers in URIs follow the catalog's current order.
 */
package cz.pelnovex.cahstickers.Provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cz.pelnovex.cahstickers.Sticker.Sticker;
import cz.pelnovex.cahstickers.Sticker.StickerCatalog;
import cz.pelnovex.cahstickers.Sticker.StickerPack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class StickerContentProvider extends ContentProvider {

    /**
     * Route table shared by query, openAssetFile and getType. It stays null until onCreate assigns
     * it, and the platform runs onCreate before it dispatches those calls.
     */
    private static UriMatcher uriMatcher;

    @Override
    public boolean onCreate() {
        final StickerCatalog catalog = StickerCatalog.getInstance();
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

        // Codes: 1 is the list of all packs, 2 is one pack by number and 3 is the stickers of one
        // pack. The asset codes 4 and 5 are added per pack below.
        matcher.addURI("cz.pelnovex.cahstickers.stickercontentprovider", "metadata", 1);
        matcher.addURI("cz.pelnovex.cahstickers.stickercontentprovider", "metadata/*", 2);
        matcher.addURI("cz.pelnovex.cahstickers.stickercontentprovider", "stickers/*", 3);

        // Image routes are exact paths rather than wildcards, so only files the catalog holds at
        // this moment match. For example, st031 in pack 2 registers stickers_asset/2/st031.webp. A
        // sticker added later has no route, so getType throws for its URI and openAssetFile
        // returns null.
        for (StickerPack pack : catalog.groupIntoPacks()) {
            matcher.addURI("cz.pelnovex.cahstickers.stickercontentprovider", "stickers_asset/" + pack.packNumber + "/trayIcon.png", 5);
            for (Sticker sticker : pack.stickers) {
                matcher.addURI("cz.pelnovex.cahstickers.stickercontentprovider", "stickers_asset/" + pack.packNumber + "/" + sticker.identifier + ".webp", 4);
            }
        }
        uriMatcher = matcher;
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<StickerPack> packs;
        // Codes 4 and 5 are asset routes and fall to the default branch here, so querying an image
        // URI throws.
        switch (uriMatcher.match(uri)) {
            case 1:
                packs = StickerCatalog.getInstance().groupIntoPacks();
                break;
            case 2:
                // The last segment is compared with the decimal pack number, so metadata/2 selects
                // pack 2 (catalog entries 31 to 60). An unknown number leaves packs empty, and the
                // cursor then has no rows instead of failing.
                String lastSegment = uri.getLastPathSegment();
                if (lastSegment == null) {
                    packs = new ArrayList<>();
                } else {
                    packs = new ArrayList<>();
                    for (StickerPack pack : StickerCatalog.getInstance().groupIntoPacks()) {
                        if (lastSegment.equals(String.valueOf(pack.packNumber))) {
                            packs = Collections.singletonList(pack);
                            break;
                        }
                    }
                }
                break;
            case 3:
                return buildStickerCursor(uri);
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        return buildPackCursor(uri, packs);
    }

    /**
     * Lists the file name of each sticker in the pack whose number equals the URI's last segment,
     * one row per sticker with an empty emoji column; stickers/1 gives st001.webp to st030.webp. A
     * segment that matches no pack yields an empty cursor with the two sticker columns. A missing
     * segment falls back to an empty pack-metadata cursor, which has different columns.
     */
    private Cursor buildStickerCursor(Uri uri) {
        final String identifier = uri.getLastPathSegment();
        if (identifier == null) {
            return buildPackCursor(uri, new ArrayList<StickerPack>());
        }

        final List<StickerPack> packs = StickerCatalog.getInstance().groupIntoPacks();

        final MatrixCursor cursor = new MatrixCursor(
                new String[]{"sticker_file_name", "sticker_emoji"});
        for (StickerPack pack : packs) {
            if (identifier.equals(String.valueOf(pack.packNumber))) {
                for (Sticker sticker : pack.stickers) {
                    cursor.addRow(new Object[]{sticker.getFileName(), ""});
                }
                break;
            }
        }
        // Registering the URI lets observers that watch it through the content resolver receive
        // change notifications for this cursor.
        cursor.setNotificationUri(Objects.requireNonNull(getContext()).getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) {
        // Only codes 4 and 5 are served. Any other URI, and any sticker file name not found in the
        // catalog, falls through to the null return.
        switch (uriMatcher.match(uri)) {
            case 4:
            case 5:
                final AssetManager assetManager = Objects.requireNonNull(getContext()).getAssets();

                final List<String> segments = uri.getPathSegments();

                if (segments.size() != 3)
                    throw new IllegalArgumentException("path segments should be " + 3 + ", uri is: " + uri);

                final String fileName = segments.get(segments.size() - 1);
                final String identifier = segments.get(segments.size() - 2);

                if (TextUtils.isEmpty(identifier))
                    throw new IllegalArgumentException("identifier is empty, uri: " + uri);

                if (TextUtils.isEmpty(fileName))
                    throw new IllegalArgumentException("file name is empty, uri: " + uri);

                if (fileName.equals("trayIcon.png")) {
                    return openAssetFd(uri, assetManager, fileName, identifier);
                } else {
                    // The file name is checked against every sticker in the catalog, not only
                    // those of the named pack. The matcher's exact routes already tie each file
                    // name to its own pack number.
                    final ArrayList<Sticker> stickers = StickerCatalog.getInstance().stickers;
                    for (Sticker sticker : stickers) {
                        if (fileName.equals(sticker.getFileName())) {
                            return openAssetFd(uri, assetManager, fileName, identifier);
                        }
                    }
                }
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        // The dir types mark routes that can return many rows, and the item type marks the
        // single-pack route. The image routes report the file format that openAssetFile serves for
        // them.
        switch (uriMatcher.match(uri)) {
            case 1:
                return "vnd.android.cursor.dir/vnd.cz.pelnovex.cahstickers.stickercontentprovider.metadata";
            case 2:
                return "vnd.android.cursor.item/vnd.cz.pelnovex.cahstickers.stickercontentprovider.metadata";
            case 3:
                return "vnd.android.cursor.dir/vnd.cz.pelnovex.cahstickers.stickercontentprovider.stickers";
            case 4:
                return "image/webp";
            case 5:
                return "image/png";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    /**
     * Reads assets/<identifier>/<fileName>, so the asset folders must be named by pack number.
     * openFd also fails for assets stored compressed in the package. Any IOException is logged
     * under the package name and null is returned instead of throwing.
     */
    private AssetFileDescriptor openAssetFd(Uri uri, AssetManager assetManager, String fileName, String identifier) {
        AssetFileDescriptor assetFileDescriptor = null;
        try {
            assetFileDescriptor = assetManager.openFd(identifier + "/" + fileName);
        } catch (IOException e) {
            Log.e(Objects.requireNonNull(getContext()).getPackageName(), "IOException when getting asset file, uri:" + uri, e);
        }
        return assetFileDescriptor;
    }

    /**
     * Builds one row per pack with the ten columns in their declared order. The values are
     * positional, so the add calls must stay aligned with the column array. The identifier column
     * holds the pack number as text, which the metadata/<n> and stickers/<n> routes compare
     * against. The icon column names the tray file served from each pack folder.
     */
    private Cursor buildPackCursor(Uri uri, List<StickerPack> packs) {
        MatrixCursor cursor = new MatrixCursor(
                new String[]{"sticker_pack_identifier",
                        "sticker_pack_name",
                        "sticker_pack_publisher",
                        "sticker_pack_icon",
                        "android_play_store_link",
                        "ios_app_download_link",
                        "sticker_pack_publisher_email",
                        "sticker_pack_publisher_website",
                        "sticker_pack_privacy_policy_website",
                        "sticker_pack_license_agreement_website"
                }
        );
        for (StickerPack pack : packs) {
            MatrixCursor.RowBuilder builder = cursor.newRow();
            builder.add(String.valueOf(pack.packNumber));
            builder.add(pack.getName());
            builder.add("Alex Example");
            // The publisher and store-link values before and after this line are fixed text. The
            // five columns after the store link are empty strings.
            builder.add("trayIcon.png");
            builder.add("https://play.google.com/store/apps/details?id=cz.pelnovex.cahstickers");
            builder.add("");
            builder.add("");
            builder.add("");
            builder.add("");
            builder.add("");

        }
        cursor.setNotificationUri(Objects.requireNonNull(getContext()).getContentResolver(), uri);
        return cursor;
    }
}
