/*
 * Holds four parallel arrays that describe other apps: icon drawables, display names, descriptions
 * and package-style identifiers. Index i in each array refers to the same app, so an entry must be
 * added, removed or reordered in all four arrays together. getLVCount takes its count from the
 * names array alone.
 */
package ru.drarorix.skibaseskg;

public class AppItems {
    public Integer[] appicons = {
            R.drawable.app_pddfree,
            R.drawable.app_kgconst,
            R.drawable.app_latin,
            R.drawable.app_kgproverbs,
            R.drawable.app_codexkr,
            R.drawable.app_eposmanas,
            R.drawable.app_kzproverbs,
    };

    public String[] appnames = {
            "ПДД и Штрафы КР (Free)",
            "Конституция КР",
            "Латынь. Сборник крылатых фраз",
            "Кыргызские пословицы",
            "Кодексы КР",
            "Эпос \"Манас\"",
            "Казахские пословицы"
    };

    public String[] appdesc = {
            "Бесплатная версия программы. ПДД Кыргызской Республики, описание и размер штрафов, доп. функции и материалы",
            "Конституция Кыргызской Республики и государственная символика на кыргызском и русском языках",
            "Более 1500 крылатых фраз, выражений, пословиц, цитат на латыне, история языка и правила произношения",
            "Более 2000 народных кыргызских пословиц на кыргызском языке (с переводом на русский язык)",
            "Все кодексы Кыргызской Республики в одном приложении на кыргызском и русском языках",
            "Сборник из нескольких вариантов кыргызского эпоса \"Манас\" (на кыргызском и русском языках)",
            "Около 1500 народных казахских пословиц на казахском языке (с переводом на русский язык)"
    };

    /**
     * Identifiers in Android package-name form, in the same order as the names and icons above.
     */
    public String[] applinks = {
            "kg.examplecoder.kgpdd",
            "kg.examplecoder.kgconst",
            "ru.examplecoder.latinphrases",
            "kg.examplecoder.kgproverbs",
            "ru.examplecoder.krcodex",
            "ru.examplecoder.eposmanas",
            "ru.examplecoder.kzproverbs"
    };

    /**
     * Only appnames is measured, so a shorter icon, description or link array would throw when a
     * caller indexes it up to this count.
     */
    public int getLVCount(){

        return appnames.length;
    }
}
