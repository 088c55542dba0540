/*
 * Holds the Quran's reference data in static ArrayList fields that are built once, when the class
 * is first loaded. The lists run in parallel: one index picks a surah's number, Latin name, Arabic
 * name, name meaning, ayat count and first global ayat, or a juz's start and end. A surah's ayat
 * count equals the next surah's start minus its own start; for Al-Baqarah at index 1 that is 294 -
 * 8 = 286. Each juz ends on the ayat just before the next juz starts.
 */
package app.quran.ui;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The Quran's fixed tables, shared by every screen: the 114 surahs (number, name, Arabic name,
 * meaning of the name, ayat count, global number of the first ayat) and the 30 juz boundaries.
 * Surah lists are indexed surahNumber - 1 and juz lists juzNumber - 1. The lists are shared, not
 * copied, so callers must not change them.
 */
public final class MyAppData {
    /**
     * This is the only Companion instance, because its constructor is private.
     */
    public static final Companion Companion = new Companion();
    /**
     * The same object as Companion, under a second name.
     */
    public static final Companion placeholder = Companion;

    /**
     * numbers(114) yields 1..114, so index i holds surah i + 1.
     */
    public static final ArrayList<Integer> LIST_SURAH_NUMBER = numbers(114);
    /**
     * The 114 transliterated names in surah order, so index 0 is surah 1.
     */
    public static final ArrayList<String> LIST_SURAH_NAME = new ArrayList<>(Arrays.asList(
            "Al-Fatihah", "Al-Baqarah", "Ali 'Imran", "An-Nisa", "Al-Ma'idah", "Al-An'am", "Al-A'raf",
            "Al-Anfal", "At-Tawbah", "Yunus", "Hud", "Yusuf", "Ar-Ra'd", "Ibrahim", "Al-Hijr", "An-Nahl",
            "Al-Isra", "Al-Kahf", "Maryam", "Taha", "Al-Anbiya", "Al-Hajj", "Al-Mu'minun", "An-Nur",
            "Al-Furqan", "Ash-Shu'ara", "An-Naml", "Al-Qasas", "Al-'Ankabut", "Ar-Rum", "Luqman",
            "As-Sajdah", "Al-Ahzab", "Saba", "Fatir", "Ya-Sin", "As-Saffat", "Sad", "Az-Zumar", "Ghafir",
            "Fussilat", "Ash-Shura", "Az-Zukhruf", "Ad-Dukhan", "Al-Jathiyah", "Al-Ahqaf", "Muhammad",
            "Al-Fath", "Al-Hujurat", "Qaf", "Adh-Dhariyat", "At-Tur", "An-Najm", "Al-Qamar", "Ar-Rahman",
            "Al-Waqi'ah", "Al-Hadid", "Al-Mujadilah", "Al-Hashr", "Al-Mumtahanah", "As-Saff", "Al-Jumu'ah",
            "Al-Munafiqun", "At-Taghabun", "At-Talaq", "At-Tahrim", "Al-Mulk", "Al-Qalam", "Al-Haqqah",
            "Al-Ma'arij", "Nuh", "Al-Jinn", "Al-Muzzammil", "Al-Muddaththir", "Al-Qiyamah", "Al-Insan",
            "Al-Mursalat", "An-Naba", "An-Nazi'at", "'Abasa", "At-Takwir", "Al-Infitar", "Al-Mutaffifin",
            "Al-Inshiqaq", "Al-Buruj", "At-Tariq", "Al-A'la", "Al-Ghashiyah", "Al-Fajr", "Al-Balad",
            "Ash-Shams", "Al-Layl", "Ad-Duha", "Ash-Sharh", "At-Tin", "Al-'Alaq", "Al-Qadr", "Al-Bayyinah",
            "Az-Zalzalah", "Al-'Adiyat", "Al-Qari'ah", "At-Takathur", "Al-'Asr", "Al-Humazah", "Al-Fil",
            "Quraysh", "Al-Ma'un", "Al-Kawthar", "Al-Kafirun", "An-Nasr", "Al-Masad", "Al-Ikhlas",
            "Al-Falaq", "An-Nas"));
    /**
     * The Arabic names, in the same order as LIST_SURAH_NAME; for example, index 35 is Ya-Sin in
     * both lists.
     */
    public static final ArrayList<String> LIST_SURAH_NAME_ARABIC = new ArrayList<>(Arrays.asList(
            "الفاتحة", "البقرة", "آل عمران", "النساء", "المائدة", "الأنعام", "الأعراف", "الأنفال", "التوبة",
            "يونس", "هود", "يوسف", "الرعد", "إبراهيم", "الحجر", "النحل", "الإسراء", "الكهف", "مريم", "طه",
            "الأنبياء", "الحج", "المؤمنون", "النور", "الفرقان", "الشعراء", "النمل", "القصص", "العنكبوت",
            "الروم", "لقمان", "السجدة", "الأحزاب", "سبأ", "فاطر", "يس", "الصافات", "ص", "الزمر", "غافر",
            "فصلت", "الشورى", "الزخرف", "الدخان", "الجاثية", "الأحقاف", "محمد", "الفتح", "الحجرات", "ق",
            "الذاريات", "الطور", "النجم", "القمر", "الرحمن", "الواقعة", "الحديد", "المجادلة", "الحشر",
            "الممتحنة", "الصف", "الجمعة", "المنافقون", "التغابن", "الطلاق", "التحريم", "الملك", "القلم",
            "الحاقة", "المعارج", "نوح", "الجن", "المزمل", "المدثر", "القيامة", "الإنسان", "المرسلات",
            "النبأ", "النازعات", "عبس", "التكوير", "الانفطار", "المطففين", "الانشقاق", "البروج", "الطارق",
            "الأعلى", "الغاشية", "الفجر", "البلد", "الشمس", "الليل", "الضحى", "الشرح", "التين", "العلق",
            "القدر", "البينة", "الزلزلة", "العاديات", "القارعة", "التكاثر", "العصر", "الهمزة", "الفيل",
            "قريش", "الماعون", "الكوثر", "الكافرون", "النصر", "المسد", "الإخلاص", "الفلق", "الناس"));
    /**
     * The English meanings of the names, in the same order; for example, index 1, The Cow, belongs
     * to Al-Baqarah.
     */
    public static final ArrayList<String> LIST_SURAH_TRANSLATIONS = new ArrayList<>(Arrays.asList(
            "The Opening", "The Cow", "Family of Imran", "The Women", "The Table Spread", "The Cattle",
            "The Heights", "The Spoils of War", "The Repentance", "Jonah", "Hud", "Joseph", "The Thunder",
            "Abraham", "The Rocky Tract", "The Bee", "The Night Journey", "The Cave", "Mary", "Ta-Ha",
            "The Prophets", "The Pilgrimage", "The Believers", "The Light", "The Criterion", "The Poets",
            "The Ant", "The Stories", "The Spider", "The Romans", "Luqman", "The Prostration",
            "The Combined Forces", "Sheba", "The Originator", "Ya Sin", "Those Who Set the Ranks",
            "The Letter Sad", "The Troops", "The Forgiver", "Explained in Detail", "The Consultation",
            "The Ornaments of Gold", "The Smoke", "The Crouching", "The Wind-Curved Sandhills", "Muhammad",
            "The Victory", "The Rooms", "The Letter Qaf", "The Winnowing Winds", "The Mount", "The Star",
            "The Moon", "The Beneficent", "The Inevitable", "The Iron", "The Pleading Woman", "The Exile",
            "She That Is to Be Examined", "The Ranks", "Friday", "The Hypocrites", "The Mutual Disillusion",
            "The Divorce", "The Prohibition", "The Sovereignty", "The Pen", "The Reality",
            "The Ascending Stairways", "Noah", "The Jinn", "The Enshrouded One", "The Cloaked One",
            "The Resurrection", "The Man", "The Emissaries", "The Tidings", "Those Who Drag Forth",
            "He Frowned", "The Overthrowing", "The Cleaving", "The Defrauding", "The Sundering",
            "The Mansions of the Stars", "The Night Comer", "The Most High", "The Overwhelming", "The Dawn",
            "The City", "The Sun", "The Night", "The Morning Hours", "The Relief", "The Fig", "The Clot",
            "The Power", "The Clear Proof", "The Earthquake", "The Coursers", "The Calamity",
            "The Rivalry in World Increase", "The Declining Day", "The Traducer", "The Elephant", "Quraysh",
            "The Small Kindnesses", "The Abundance", "The Disbelievers", "The Divine Support",
            "The Palm Fiber", "The Sincerity", "The Daybreak", "Mankind"));
    /**
     * The ayat count of each surah; the counts add up to 6236. The start list below follows from
     * these counts: each start is the previous start plus the previous count, so surah 3 starts at
     * 8 + 286 = 294. Ayat k of surah n has the global number start[n - 1] + k - 1, so surah 2 ayat
     * 255 is 8 + 254 = 262.
     */
    public static final ArrayList<Integer> LIST_SURAH_TOTAL_AYAT = new ArrayList<>(Arrays.asList(
            7, 286, 200, 176, 120, 165, 206, 75, 129, 109, 123, 111, 43, 52, 99, 128, 111, 110, 98, 135, 112,
            78, 118, 64, 77, 227, 93, 88, 69, 60, 34, 30, 73, 54, 45, 83, 182, 88, 75, 85, 54, 53, 89, 59,
            37, 35, 38, 29, 18, 45, 60, 49, 62, 55, 78, 96, 29, 22, 24, 13, 14, 11, 11, 18, 12, 12, 30, 52,
            52, 44, 28, 28, 20, 56, 40, 31, 50, 40, 46, 42, 29, 19, 36, 25, 22, 17, 19, 26, 30, 20, 15, 21,
            11, 8, 8, 19, 5, 8, 8, 11, 11, 8, 3, 9, 5, 4, 7, 3, 6, 3, 5, 4, 5, 6));
    /** Global number of each surah's first ayat (1..6236), plus 6237 after the last surah. */
    public static final ArrayList<Integer> LIST_SURAH_START_AYAT = new ArrayList<>(Arrays.asList(
            1, 8, 294, 494, 670, 790, 955, 1161, 1236, 1365, 1474, 1597, 1708, 1751, 1803, 1902, 2030, 2141,
            2251, 2349, 2484, 2596, 2674, 2792, 2856, 2933, 3160, 3253, 3341, 3410, 3470, 3504, 3534, 3607,
            3661, 3706, 3789, 3971, 4059, 4134, 4219, 4273, 4326, 4415, 4474, 4511, 4546, 4584, 4613, 4631,
            4676, 4736, 4785, 4847, 4902, 4980, 5076, 5105, 5127, 5151, 5164, 5178, 5189, 5200, 5218, 5230,
            5242, 5272, 5324, 5376, 5420, 5448, 5476, 5496, 5552, 5592, 5623, 5673, 5713, 5759, 5801, 5830,
            5849, 5885, 5910, 5932, 5949, 5968, 5994, 6024, 6044, 6059, 6080, 6091, 6099, 6107, 6126, 6131,
            6139, 6147, 6158, 6169, 6177, 6180, 6189, 6194, 6198, 6205, 6208, 6214, 6217, 6222, 6226, 6231,
            6237));

    /**
     * numbers(30) yields 1..30. This list and the four boundary lists below share one index per
     * juz.
     */
    public static final ArrayList<Integer> juzNumbers = numbers(30);
    /**
     * Together with LIST_JUZ_START_AYAT, this gives each juz's first verse as a surah number and
     * an ayat number within that surah, not a global ayat number. For example, index 1 pairs surah
     * 2 with ayat 142.
     */
    public static final ArrayList<Integer> LIST_JUZ_START_SURAH = new ArrayList<>(Arrays.asList(
            1, 2, 2, 3, 4, 4, 5, 6, 7, 8, 9, 11, 12, 15, 17, 18, 21, 23, 25, 27, 29, 33, 36, 39, 41, 46, 51,
            58, 67, 78));
    /**
     * These ayat numbers count within the matching start surah. A 1 means the juz opens at the
     * start of that surah, as juz 30 does with surah 78.
     */
    public static final ArrayList<Integer> LIST_JUZ_START_AYAT = new ArrayList<>(Arrays.asList(
            1, 142, 253, 93, 24, 148, 82, 111, 88, 41, 93, 6, 53, 1, 1, 75, 1, 1, 21, 56, 46, 31, 28, 32, 47,
            1, 31, 1, 1, 1));
    /**
     * The end surah and end ayat of juz n are the verse just before juz n + 1 begins; for example,
     * juz 2 ends at 2:252 and juz 3 starts at 2:253.
     */
    public static final ArrayList<Integer> LIST_JUZ_END_SURAH = new ArrayList<>(Arrays.asList(
            2, 2, 3, 4, 4, 5, 6, 7, 8, 9, 11, 12, 14, 16, 18, 20, 22, 25, 27, 29, 33, 36, 39, 41, 45, 51, 57,
            66, 77, 114));
    /**
     * The last entry, 6, is the final ayat of surah 114 and matches that surah's count in
     * LIST_SURAH_TOTAL_AYAT.
     */
    public static final ArrayList<Integer> LIST_JUZ_END_AYAT = new ArrayList<>(Arrays.asList(
            141, 252, 92, 23, 147, 81, 110, 87, 40, 92, 5, 52, 52, 128, 74, 135, 78, 20, 55, 45, 30, 27, 31,
            46, 37, 30, 29, 12, 50, 6));

    /**
     * These aliases point to the same list objects, so a change made through one name shows
     * through the other. Java rejects a forward reference by simple name in a static field
     * initializer, so these lines must stay below the fields they name.
     */
    public static final ArrayList<Integer> surahNumbers = LIST_SURAH_NUMBER;
    public static final ArrayList<String> tamilSurahNames = LIST_SURAH_NAME;

    /**
     * Returns a new list holding 1..count as boxed Integers. A count of 0 gives an empty list, and
     * a negative count makes the ArrayList constructor throw IllegalArgumentException.
     */
    private static ArrayList<Integer> numbers(int count) {
        ArrayList<Integer> list = new ArrayList<>(count);
        for (int i = 1; i <= count; i++) {
            list.add(i);
        }
        return list;
    }

    /**
     * The class has no members, and the private constructor lets only the instance in the static
     * fields above exist.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
