package cz.pelnovex.cahstickers.translation;

import cz.pelnovex.cahstickers.translation.dictionary.Dictionary;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * The translation manager. This class is responsible
 * for automatically translating tags in the context of
 * the current system locale.
 */
public final class LocalizedWordList
{
    /**
     * Current locale words.
     */
    public ArrayList<String> words;

    /**
     * Registry of available dictionaries.
     */
    private static DictionaryRegistry dictionaryRegistry = new DictionaryRegistry();

    /**
     * The system language is read once, here. A later locale change does not affect an existing
     * list.
     */
    public LocalizedWordList(String... phrases) {
        // populate the words field with given phrases
        ArrayList<String> basicWords = new ArrayList<>(Arrays.asList(phrases));

        // find the dictionary for the current system language
        Dictionary dictionary = dictionaryRegistry.findDictionary(
                Locale.getDefault().getLanguage()
        );

        // if no dictionary was found, keep the basic words
        if (dictionary == null)
        {
            this.words = basicWords;
        }
        // otherwise, translate the given phrases
        else {
            // With a dictionary, the list holds only translations. A phrase missing from the table
            // is dropped, not kept.
            this.words = dictionary.translate(basicWords);
        }
    }

    public final boolean containsWord(String word) {
        // Exact, case-sensitive match against the translated words, not the original phrases.
        return this.words.contains(word);
    }

    /**
     * Appends the word as given, untranslated. For an ArrayList this always returns true.
     */
    public final boolean addWord(String word) {
        return this.words.add(word);
    }
}
