/*
 * Deletes one bookmark after confirmation. It clears the dialog container, closes the dialog,
 * reads the bookmark JSON through the adapter and removes the entry at the stored position. It
 * then rewrites bookmark.txt in the app's files directory, toasts which surah and ayat were
 * removed, and reloads the adapter's list. Any checked failure from JSON parsing or file writing
 * is rethrown unchecked.
 */
package app.quran.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.renlanex.alquran_tamil.R;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DeleteBookmarkClick implements View.OnClickListener {
   public final FrameLayout container;
   public final AlertDialog dialog;
   public final BookmarkAdapter owner;
   public final int position;

   public DeleteBookmarkClick(FrameLayout container, AlertDialog dialog, BookmarkAdapter owner, int position) {
      this.container = container;
      this.dialog = dialog;
      this.owner = owner;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      try {
         ViewGroup container = this.container;
         AlertDialog dialog = this.dialog;
         BookmarkAdapter owner = this.owner;
         int position = this.position;
         container.removeAllViews();
         dialog.dismiss();
         String content = owner.readBookmarkFile();
         // An empty file means there is nothing to delete, so the click only closes the dialog.
         if (!"".equals(content)) {
            JSONArray array = new JSONObject(content).getJSONArray("bookmark");
            JSONObject item = array.getJSONObject(position);
            // surah_number is 1-based, so a value of 2 reads index 1 of LIST_SURAH_NAME. The name
            // and ayat are read before the removal below because the item is gone afterwards.
            String surahName = (String) MyAppData.LIST_SURAH_NAME.get(item.getInt("surah_number") - 1);
            int ayatNumber = item.getInt("ayat_number");
            array.remove(position);
            JSONObject object = new JSONObject().put("bookmark", array);
            File file = new File(owner.context.getFilesDir(), "bookmark.txt");
            // FileWriter truncates the existing file, so the array without the removed entry
            // replaces the whole old content.
            Writer writer = new FileWriter(file);
            writer.write(object.toString());
            writer.close();
            Toast.makeText(owner.context,
                  surahName + " " + owner.context.getResources().getString(R.string.ayat) + " " + ayatNumber + "\n"
                  + owner.context.getResources().getString(R.string.main_bookmark_message_bookmark_deleted), Toast.LENGTH_SHORT).show();
            owner.loadBookmarks();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // rethrows checked exceptions unchanged
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
