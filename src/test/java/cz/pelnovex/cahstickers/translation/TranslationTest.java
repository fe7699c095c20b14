/*
 * Checks CzechDictionary's word translation and DictionaryRegistry's lookup by language code.
 */
package cz.pelnovex.cahstickers.translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cz.pelnovex.cahstickers.translation.dictionary.CzechDictionary;
import cz.pelnovex.cahstickers.translation.dictionary.Dictionary;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class TranslationTest {
    @Test
    public void czechDictionaryTranslatesInOrderAndDropsUnknownWords() {
        ArrayList<String> words = new CzechDictionary().translate(new ArrayList<>(Arrays.asList("xyz", "sad", "marry", "not sure")));
        // Unknown xyz is dropped, sad and marry each give two words, and the phrase not sure is
        // one key; order follows the input.
        assertEquals(Arrays.asList("smutný", "smutná", "vezmeš si mě", "manželství", "nevím"), words);
        assertTrue(new CzechDictionary().translate(new ArrayList<>()).isEmpty());
    }

    @Test
    public void registryFindsCzechByExactCodeOnly() {
        DictionaryRegistry registry = new DictionaryRegistry();
        Dictionary czech = registry.findDictionary("cs");
        assertTrue(czech instanceof CzechDictionary);
        // The same Dictionary instance comes back on a repeated lookup, and codes match
        // case-sensitively, so CS and en find none.
        assertSame(czech, registry.findDictionary("cs"));
        assertNull(registry.findDictionary("CS"));
        assertNull(registry.findDictionary("en"));
    }
}
