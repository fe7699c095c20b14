/*
 * Holds the single in-memory list of all stickers, built once on first access, and splits that
 * list into numbered packs of 30 in list order. The content provider and the indexing service both
 * read the same instance. A sticker's position in the list alone decides which pack it lands in,
 * and so which asset folder and URIs serve it.
 */
package cz.pelnovex.cahstickers.Sticker;

import cz.pelnovex.cahstickers.translation.LocalizedWordList;

import java.util.ArrayList;
import java.util.Arrays;

public final class StickerCatalog {

    /**
     * Created lazily by getInstance and null until the first call.
     */
    private static StickerCatalog instance;

    /**
     * Public and mutable. Its order is the pack order, and the provider searches it directly when
     * it matches sticker file names.
     */
    public ArrayList<Sticker> stickers = new ArrayList<>();

    private StickerCatalog() {
    }

    /**
     * The first call creates the instance and fills the list. Every later call returns that same
     * instance without rebuilding it.
     */
    public static StickerCatalog getInstance() {
        if (instance == null) {
            instance = new StickerCatalog();
            // Each entry gets a fresh keyword list because the Sticker constructor appends to the
            // list it receives. The sixty entries split into pack 1 (st001 to st030) and pack 2
            // (st031 to st060). Inserting or removing an entry shifts every later sticker across
            // the boundary, which changes its asset folder, so the file must move to match.
            final Sticker[] stickers = new Sticker[]{
                    new Sticker("st001", new LocalizedWordList("happy", "smile", "creepy")),
                    new Sticker("st002", new LocalizedWordList("insecure", "cute")), //1
                    new Sticker("st003", new LocalizedWordList("angry", "violent")), //2
                    new Sticker("st004", new LocalizedWordList("angry")), //3
                    new Sticker("st005", new LocalizedWordList("amazed", "astonished", "surprised")), //4
                    new Sticker("st006", new LocalizedWordList("sceptical")), //5
                    new Sticker("st007", new LocalizedWordList("horny", "penis", "dick")), //6
                    new Sticker("st008", new LocalizedWordList("sceptical")), //7
                    new Sticker("st009", new LocalizedWordList("scared", "surprised", "disgusted")), //8
                    new Sticker("st010", new LocalizedWordList("thinking")), //9
                    new Sticker("st011", new LocalizedWordList("thinking", "wondering")), //10
                    new Sticker("st012", new LocalizedWordList("sick", "vomiting", "ill")), //11
                    new Sticker("st013", new LocalizedWordList("confused")), //12
                    new Sticker("st014", new LocalizedWordList("angry", "painful", "balls")), //13
                    new Sticker("st015", new LocalizedWordList("ashamed")), //14
                    new Sticker("st016", new LocalizedWordList("confident")), //15
                    new Sticker("st017", new LocalizedWordList("happy", "insecure", "marriage", "marry")), //16
                    new Sticker("st018", new LocalizedWordList("angry", "pissed off")), //17
                    new Sticker("st019", new LocalizedWordList("surprised", "astonished", "amazed")), //18
                    new Sticker("st020", new LocalizedWordList("confident")), //19
                    new Sticker("st021", new LocalizedWordList("not sure", "don't know", "wondering")), //20
                    new Sticker("st022", new LocalizedWordList("creepy", "weird", "smile")), //21
                    new Sticker("st023", new LocalizedWordList("crying", "sad", "hurt")), //22
                    new Sticker("st024", new LocalizedWordList("suicide", "bored")), //23
                    new Sticker("st025", new LocalizedWordList("idea", "thinking", "wondering")), //24
                    new Sticker("st026", new LocalizedWordList("eating", "fat", "sceptical")), //25
                    new Sticker("st027", new LocalizedWordList("hulk", "smash")), //26
                    new Sticker("st028", new LocalizedWordList("suicide", "disgusted")), //27
                    new Sticker("st029", new LocalizedWordList("angry", "pissed off")), //28
                    new Sticker("st030", new LocalizedWordList("confident")), //29
                    new Sticker("st031", new LocalizedWordList("punk", "angry")), //30
                    new Sticker("st032", new LocalizedWordList("pain", "balls", "angry")),
                    new Sticker("st033", new LocalizedWordList("santa", "christmas", "happy", "smile")),//32
                    new Sticker("st034", new LocalizedWordList("santa", "christmas", "creepy")), //33
                    new Sticker("st035", new LocalizedWordList("confused", "unsure", "suspicious")), //34
                    new Sticker("st036", new LocalizedWordList("weird", "creepy")), //35
                    new Sticker("st037", new LocalizedWordList("werewolf", "creepy", "weird")), //36
                    new Sticker("st038", new LocalizedWordList("angry", "pissed off")), //37
                    new Sticker("st039", new LocalizedWordList("weird", "give up", "bored")), //38
                    new Sticker("st040", new LocalizedWordList("sick", "ill")), //39
                    new Sticker("st041", new LocalizedWordList("cool", "buff")), //40
                    new Sticker("st042", new LocalizedWordList("drunk", "alcohol", "depressed")), //41
                    new Sticker("st043", new LocalizedWordList("crying", "begging", "sorry")), //42
                    new Sticker("st044", new LocalizedWordList("happy")), //43
                    new Sticker("st045", new LocalizedWordList("jesus")), //44
                    new Sticker("st046", new LocalizedWordList("devil")), //45
                    new Sticker("st047", new LocalizedWordList("surprised")), //46
                    new Sticker("st048", new LocalizedWordList("surprised")), //47
                    new Sticker("st049", new LocalizedWordList("smoking", "cool")), //48
                    new Sticker("st050", new LocalizedWordList("angry", "father", "dad")), //49
                    new Sticker("st051", new LocalizedWordList("weird", "dead")), //50
                    new Sticker("st052", new LocalizedWordList("fat")), //51
                    new Sticker("st053", new LocalizedWordList("fat", "eating")), //52
                    new Sticker("st054", new LocalizedWordList("masturbating", "happy")), //53
                    new Sticker("st055", new LocalizedWordList("sad", "weird", "peeing", "pissing")), //54
                    new Sticker("st056", new LocalizedWordList("weird", "sad", "crying", "waifu")), //55
                    new Sticker("st057", new LocalizedWordList("weird", "bleeding")), //56
                    new Sticker("st058", new LocalizedWordList("sad", "depressed")), //57
                    new Sticker("st059", new LocalizedWordList("angry", "old", "sick")), //58
                    new Sticker("st060", new LocalizedWordList("wish", "angry", "genie")) //59
            };

            // Wrapping the array in a new ArrayList makes the list resizable, because the list
            // from Arrays.asList has a fixed size.
            instance.stickers = new ArrayList<>(Arrays.asList(stickers));
        }
        return instance;
    }

    /**
     * Creates new StickerPack objects on every call, so two calls never return the same pack
     * instances.
     */
    public ArrayList<StickerPack> groupIntoPacks() {
        final ArrayList<StickerPack> packs = new ArrayList<>();
        StickerPack pack = null;
        int index = 0;

        for (Sticker sticker : stickers) {
            // A new pack starts at indices 0, 30, 60 and so on, and the finished previous pack is
            // stored only at that point. At index 30, for example, pack 1 is stored and pack 2 is
            // created with number 30 / 30 + 1 = 2.
            if (index % 30 == 0) {
                if (pack != null) {
                    packs.add(pack);
                }
                final int packNumber = index / 30 + 1;
                pack = new StickerPack(packNumber);
            }
            pack.addSticker(sticker);
            index += 1;
        }

        // The loop only stores a pack when the next one starts, and no later boundary closes the
        // last pack, so it is appended here.
        if (!packs.contains(pack)) {
            packs.add(pack);
        }

        return packs;
    }
}
