/*
 * Carries out the ayat popup-menu choices for one AyatAdapter: adding a bookmark to a JSON file in
 * app storage, setting or clearing the reading marker, and sharing the translation text. The
 * marker values are captured when the menu opens; they decide whether marking clears the existing
 * marker or replaces it. Any checked exception from file or JSON work is rethrown unchanged out of
 * the click callback.
 */
package app.quran.ui;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.renlanex.alquran_tamil.R;

import java.io.File;
import java.io.FileWriter;
import java.util.Scanner;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AyatMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final AyatAdapter adapter;
    public final int markedSurahNumber;
    public final int ayatNumber;
    /**
     * This and markedSurahNumber hold the marker stored when the popup was built, not when the
     * item is clicked.
     */
    public final int markedAyatNumber;

    public AyatMenuClickListener(AyatAdapter adapter, int markedSurahNumber, int ayatNumber, int markedAyatNumber) {
        this.adapter = adapter;
        this.markedSurahNumber = markedSurahNumber;
        this.ayatNumber = ayatNumber;
        this.markedAyatNumber = markedAyatNumber;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        try {
            AyatAdapter adapter = this.adapter;
            int ayatNumber = this.ayatNumber;
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            switch (menuItem.getItemId()) {
                // Bookmarks are kept as one JSON object with a "bookmark" array of surah/ayat
                // pairs, rewritten whole on each addition. An entry is appended even if the same
                // ayat is already present.
                case R.id.menu_item_ayat_add_to_bookmark: {
                    int surahNumber = adapter.surahNumber;
                    File file = new File(adapter.context.getFilesDir(), "bookmark.txt");
                    File path = new File(adapter.context.getFilesDir(), "bookmark.txt");
                    // Creating the file first lets the Scanner below open it on the first
                    // bookmark, when no file exists yet.
                    path.createNewFile();
                    Scanner scanner = new Scanner(path);

                    // keeps the last line of the file, which holds the whole bookmark JSON
                    String bookmarkContent = "";
                    while (scanner.hasNextLine()) {
                        bookmarkContent = scanner.nextLine();
                        Intrinsics.checkNotNullExpressionValue(bookmarkContent, "scanner.nextLine()");
                    }

                    scanner.close();
                    JSONArray arr;
                    // An empty or missing file starts a new array; otherwise the stored array is
                    // extended, so the file must hold valid JSON with a "bookmark" array or
                    // parsing throws.
                    if (!Intrinsics.areEqual(bookmarkContent, "")) {
                        JSONObject obj = new JSONObject();
                        obj.put("surah_number", surahNumber);
                        obj.put("ayat_number", ayatNumber);
                        JSONObject oldObj = new JSONObject(bookmarkContent);
                        arr = oldObj.getJSONArray("bookmark").put(obj);
                        Intrinsics.checkNotNullExpressionValue(arr, "oldObj.getJSONArray(\"bookmark\").put(obj)");
                    } else {
                        JSONObject obj = new JSONObject();
                        obj.put("surah_number", surahNumber);
                        obj.put("ayat_number", ayatNumber);
                        arr = (new JSONArray()).put(obj);
                        Intrinsics.checkNotNullExpressionValue(arr, "JSONArray().put(obj)");
                    }

                    JSONObject bookmarkObj = (new JSONObject()).put("bookmark", arr);
                    Intrinsics.checkNotNullExpressionValue(bookmarkObj, "JSONObject().put(\"bookmark\", arr)");
                    // FileWriter truncates the file, so only the newly built object remains, which
                    // matches the reader's use of the last line.
                    FileWriter fileWriter = new FileWriter(file);
                    fileWriter.write(bookmarkObj.toString());
                    fileWriter.close();
                    // LIST_SURAH_NAME is indexed from 0, so surah 2 uses element 1.
                    Toast.makeText(adapter.context, (String) MyAppData.LIST_SURAH_NAME.get(surahNumber - 1) + " " + adapter.context.getResources().getString(R.string.ayat) + " " + ayatNumber + "\n" + adapter.context.getResources().getString(R.string.quran_read_message_added_to_bookmark), Toast.LENGTH_SHORT).show();
                    break;
                }
                case R.id.menu_item_ayat_mark:
                    // Choosing mark on the ayat that is already marked clears the marker by saving
                    // the removal values through saveMarker.
                    if (adapter.surahNumber == this.markedSurahNumber && ayatNumber == this.markedAyatNumber) {
                        adapter.saveMarker(adapter.category, "null", 0, 0);
                    } else {
                        String markSurahName = "";
                        String category = adapter.category;
                        if (Intrinsics.areEqual(category, adapter.tabTitles[0])) {
                            Object surahName = MyAppData.LIST_SURAH_NAME.get(adapter.surahNumber - 1);
                            Intrinsics.checkNotNullExpressionValue(surahName, "MyAppData.LIST_SURAH_NAME[surahNumber-1]");
                            markSurahName = (String) surahName;
                        } else if (Intrinsics.areEqual(category, adapter.tabTitles[1])) {
                            // The label is the juz string plus a number looked up at surahNumber
                            // minus one, so in this category the adapter's surahNumber indexes
                            // juzNumbers.
                            markSurahName = adapter.context.getResources().getString(R.string.juz) + " " + ((Number) MyAppData.juzNumbers.get(adapter.surahNumber - 1)).intValue();
                        }
                        adapter.saveMarker(adapter.category, markSurahName, adapter.surahNumber, ayatNumber);
                    }
                    // The whole list is rebound, because both the newly marked row and the
                    // previously highlighted row may change.
                    adapter.notifyDataSetChanged();
                    break;
                case R.id.menu_item_ayat_share: {
                    String translation = adapter.dataTranslation.get(ayatNumber - 1);
                    // For ayat 7 of a surah named S the shared text is the quoted translation
                    // followed by [Q.S. S:7].
                    String mark = "\"" + translation + "\" [Q.S. " + (String) MyAppData.LIST_SURAH_NAME.get(adapter.surahNumber - 1) + ":" + ayatNumber + "]";
                    Intent shareIntent = new Intent();
                    shareIntent.setAction("android.intent.action.SEND");
                    shareIntent.putExtra("android.intent.extra.TEXT", mark);
                    shareIntent.setType("text/plain");
                    Intent chooser = Intent.createChooser(shareIntent, null);
                    adapter.context.startActivity(chooser);
                    break;
                }
                default:
                    break;
            }
            // Every item, including an unknown id, is reported as handled.
            return true;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
