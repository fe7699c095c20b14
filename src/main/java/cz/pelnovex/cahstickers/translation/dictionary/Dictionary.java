package cz.pelnovex.cahstickers.translation.dictionary;

import java.util.ArrayList;

/**
 * Dictionary interface for the translation scheme.
 */
public interface Dictionary
{
    ArrayList<String> getLanguages();

    /**
     * The result may differ in length from the input, since one word can map to several or to
     * none.
     */
    ArrayList<String> translate(ArrayList<String> words);
}
