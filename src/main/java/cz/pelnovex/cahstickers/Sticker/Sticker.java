/*
 * Represents one sticker by its identifier and keyword list. Its asset file name and its indexing
 * entry are both derived from these two fields.
 */
package cz.pelnovex.cahstickers.Sticker;

import android.net.Uri;

import com.google.android.gms.common.internal.Preconditions;
import cz.pelnovex.cahstickers.translation.LocalizedWordList;

public final class Sticker {
    public String identifier;
    private LocalizedWordList keywords;

    /**
     * Changes the caller's keyword list by appending two fixed keywords unless they are already
     * present. It then keeps that same list object, so each sticker needs its own list.
     */
    Sticker(String identifier, LocalizedWordList keywords) {
        if (!keywords.containsWord("cyanide")) {
            keywords.addWord("cyanide");
        }
        if (!keywords.containsWord("happiness")) {
            keywords.addWord("happiness");
        }
        this.identifier = identifier;
        this.keywords = keywords;
    }

    /**
     * Chains calls that pass the identifier, then a sticker-scheme URL formed from it, then an
     * image URL naming the drawable with the same name. The identifier is reused as the
     * description, and the keyword array includes the two words added by the constructor.
     */
    public com.google.firebase.appindexing.a.b toIndexable() {
        final com.google.firebase.appindexing.a.b builder = new com.google.firebase.appindexing.a.b()
                .a(identifier)
                .b(String.format("cahstickers://sticker/%s", identifier));

        final String packageName = "cz.pelnovex.cahstickers";

        final String url = Uri.parse(String.format("android.resource://%s/drawable/%s", packageName, identifier)).toString();
        Preconditions.checkNotNull(url);
        final com.google.firebase.appindexing.a.b withImage = builder.a("image", url);

        final String description = identifier;
        Preconditions.checkNotNull(description);
        final com.google.firebase.appindexing.a.b sticker = withImage.a("description", description).a(new com.google.firebase.appindexing.a.c().a("CAH"));
        sticker.a("keywords", keywords.words.toArray(new String[0]));
        return sticker;
    }

    /**
     * For st001 this gives st001.webp. The provider uses this name both to list stickers and to
     * match asset URIs.
     */
    public String getFileName() {
        return identifier + ".webp";
    }
}
