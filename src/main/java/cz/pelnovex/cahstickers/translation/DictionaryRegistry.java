package cz.pelnovex.cahstickers.translation;

import cz.pelnovex.cahstickers.translation.dictionary.CzechDictionary;
import cz.pelnovex.cahstickers.translation.dictionary.Dictionary;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Internal class responsible for finding the dictionary
 * matching a given language.
 */
final class DictionaryRegistry
{
    /**
     * List of implemented dictionaries.
     */
    private ArrayList<Dictionary> dictionaries = new ArrayList<>();

    /**
     * Cache of the dictionaries already found for a language.
     */
    private HashMap<String, Dictionary> cache = new HashMap<>();

    /**
     * Czech is the only registered dictionary, so every other language gets no translation.
     */
    DictionaryRegistry()
    {
        // add the Czech dictionary
        this.dictionaries.add(new CzechDictionary());
    }

    /**
     * Return a dictionary that is associated with the given language.
     *
     * @param    language    language code
     * @return   Dictionary (or null if one is not found)
     */
    final Dictionary findDictionary(String language)
    {
        // if a requested dictionary is not cached...
        if (!cache.containsKey(language))
        {
            // look through the dictionaries to see if one handles this language
            for (final Dictionary dictionary : dictionaries)
            {
                // The first dictionary listing the language wins, so the order of adds matters if
                // two dictionaries claim the same code. The match is exact, so "cs" matches but
                // "CS" does not.
                if (dictionary.getLanguages().contains(language))
                {
                    // if found, cache the found dictionary and return
                    cache.put(language, dictionary);
                    // Only hits are cached. A language with no dictionary is rescanned on every
                    // call.
                    return dictionary;
                }
            }

            // if no dictionary is found, no translations are available
            return null;
        }

        // otherwise, return the cached dictionary
        return cache.get(language);
    }
}
