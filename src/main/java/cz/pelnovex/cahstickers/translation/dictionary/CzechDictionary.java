/*
 * Translates English tag words into Czech for devices whose system language is "cs". The
 * translation table is built lazily on first use and then reused. translate() replaces each known
 * English word with all of its Czech forms and drops any word the table does not contain.
 */
package cz.pelnovex.cahstickers.translation.dictionary;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

/**
 * The implemented dictionary, mapping the English terms (keys)
 * with the translations (arrays) into Czech language.
 */
public final class CzechDictionary implements Dictionary
{
    /**
     * Wraps varargs in a mutable ArrayList, because Arrays.asList alone returns a fixed-size view.
     */
    private static ArrayList<String> toArrayList(String... arr)
    {
        return new ArrayList<>(Arrays.asList(arr));
    }

    /**
     * Stays null until loadTranslations() first runs; every access goes through that method so the
     * table is filled exactly once per instance.
     */
    private HashMap<String, ArrayList<String>> translations;

    /**
     * Returns the shared map, filling it on the first call only; later calls see a non-null field
     * and skip straight to the return.
     */
    private HashMap<String, ArrayList<String>> loadTranslations()
    {
        if (translations == null)
        {
            this.translations = new HashMap<>();
            // A few entries, such as this one and the next, list the English key among their
            // values, so the English word survives translation alongside the Czech form.
            this.translations.put("cyanide", toArrayList("cyanide", "kyanid"));
            this.translations.put("happiness", toArrayList("happiness", "štěstí"));
            this.translations.put("alcohol", toArrayList("alkohol"));
            this.translations.put("amazed", toArrayList("ohromený", "ohromená"));
            this.translations.put("angry", toArrayList("naštvaný", "naštvaná"));
            this.translations.put("ashamed", toArrayList("stydím se", "zostuzený", "zostuzená"));
            this.translations.put("astonished", toArrayList("udivený", "udivená"));
            this.translations.put("balls", toArrayList("koule"));
            this.translations.put("begging", toArrayList("prosím"));
            this.translations.put("bleeding", toArrayList("krvácení", "krev"));
            // Values may hold several gendered or phrasal variants; translate() adds every one, so
            // a single tag can match any of them.
            this.translations.put("bored", toArrayList("znuděný", "znuděná", "nudím se", "nuda"));
            this.translations.put("buff", toArrayList("nabušený", "nabušená"));
            this.translations.put("christmas", toArrayList("vánoce", "vánoční"));
            this.translations.put("confident", toArrayList("sebejistý", "sebejistá"));
            this.translations.put("confused", toArrayList("zmatený", "zmatená"));
            this.translations.put("creepy", toArrayList("strašidelný", "strašidelná", "strašidelné"));
            this.translations.put("crying", toArrayList("brečím", "pláču", "plačící", "břečící"));
            this.translations.put("cute", toArrayList("roztomilý", "roztomilá", "roztomilé"));
            this.translations.put("dad", toArrayList("táta", "taťka"));
            this.translations.put("dead", toArrayList("mrtvý", "mrtvá"));
            this.translations.put("depressed", toArrayList("deprese", "v depresi"));
            this.translations.put("devil", toArrayList("ďábel", "satan"));
            this.translations.put("dick", toArrayList("čurák", "kokot"));
            this.translations.put("disgusted", toArrayList("znechucený", "znechucená"));
            // Separate keys may share a value here and under "not sure", so translating both keys
            // yields "nevím" twice; the output list does not remove duplicates.
            this.translations.put("don't know", toArrayList("nevím"));
            this.translations.put("drunk", toArrayList("opilý", "opilá", "ožralý", "ožralá"));
            this.translations.put("eating", toArrayList("jídlo", "jím"));
            this.translations.put("fat", toArrayList("tlustý", "tlustá"));
            this.translations.put("father", toArrayList("otec", "fotr"));
            this.translations.put("genie", toArrayList("džin"));
            this.translations.put("give up", toArrayList("vzdávám to"));
            this.translations.put("happy", toArrayList("šťastný", "šťastná", "veselý", "veselá", "veselé"));
            this.translations.put("horny", toArrayList("nadržený", "nadržená"));
            this.translations.put("hurt", toArrayList("ublížený", "ublížená"));
            this.translations.put("idea", toArrayList("nápad"));
            this.translations.put("ill", toArrayList("nemocný", "nemocná"));
            this.translations.put("insecure", toArrayList("nejistý", "nejistá"));
            this.translations.put("jesus", toArrayList("ježíš"));
            this.translations.put("marriage", toArrayList("manželství"));
            // Keys are looked up exactly as written, including spaces and lowercase, so "Marry" or
            // "marry " would not match.
            this.translations.put("marry", toArrayList("vezmeš si mě", "manželství"));
            this.translations.put("masturbating", toArrayList("masturbace", "honění"));
            this.translations.put("not sure", toArrayList("nevím"));
            this.translations.put("old", toArrayList("starý", "stará"));
            this.translations.put("pain", toArrayList("bolest", "bolestivé"));
            this.translations.put("painful", toArrayList("bolestivé"));
            this.translations.put("peeing", toArrayList("čurání", "čůrání"));
            this.translations.put("pissed off", toArrayList("nasraný", "nasraná"));
            this.translations.put("pissing", toArrayList("chcaní"));
            this.translations.put("sad", toArrayList("smutný", "smutná"));
            this.translations.put("scared", toArrayList("vyděšený", "vyděšená"));
            this.translations.put("sceptical", toArrayList("skeptický", "skeptická"));
            this.translations.put("sick", toArrayList("nemocný", "nemocná"));
            this.translations.put("smile", toArrayList("úsměv"));
            this.translations.put("smoking", toArrayList("kouření", "kouřím"));
            this.translations.put("sorry", toArrayList("omlouvám se", "je mi to líto"));
            this.translations.put("suicide", toArrayList("sebevražda"));
            this.translations.put("surprised", toArrayList("překvapený", "prekvapená"));
            this.translations.put("suspicious", toArrayList("podezřelé", "podezřelý", "podezřelá"));
            this.translations.put("thinking",
                    toArrayList("přemýšlivý", "přemýšlivá", "přemýšlející",
                            "zamyšlený", "zamyšlená", "přemýšlím")
            );
            this.translations.put("unsure", toArrayList("nejistý", "nejistá"));
            this.translations.put("vomiting", toArrayList("zvracející", "zvracím"));
            this.translations.put("weird", toArrayList("divné"));
            this.translations.put("werewolf", toArrayList("vlkodlak"));
            this.translations.put("wish", toArrayList("přání"));
            this.translations.put("wondering",
                    toArrayList(
                            "přemýšlející", "přemýšlivý", "přemýšlivá", "přemýšlím",
                            "žasnoucí", "žasnu"
                    )
            );
        }

        return this.translations;
    }

    /**
     * Builds a new list on every call, so callers can modify it without affecting later results.
     * DictionaryRegistry matches the language returned by Locale.getLanguage() against this single
     * "cs" entry.
     */
    @Override
    public final ArrayList<String> getLanguages()
    {
        return new ArrayList<>(Collections.singletonList("cs"));
    }

    /**
     * Builds a fresh list and leaves the input untouched. Output order follows input order, with
     * each key's variants in table order. For example, ["sad", "xyz", "idea"] gives ["smutný",
     * "smutná", "nápad"]: "xyz" has no entry and is dropped instead of kept in English. An empty
     * input gives an empty list.
     */
    @Override
    public final ArrayList<String> translate(ArrayList<String> words)
    {
        ArrayList<String> translatedWords = new ArrayList<>();

        // Each loop step calls loadTranslations() up to three times; after the first call these
        // are plain map lookups.
        for (String word : words)
        {
            // skip entries that are not in the translation table
            if (loadTranslations().containsKey(word))
            {
                // add the original word if there is no translation
                if (loadTranslations().get(word).isEmpty())
                    translatedWords.add(word);

                    // otherwise, push each of the translated words
                else
                    translatedWords.addAll(loadTranslations().get(word));
            }
        }

        // May be shorter or longer than the input, depending on how many words matched and how
        // many variants each has.
        return translatedWords;
    }
}
