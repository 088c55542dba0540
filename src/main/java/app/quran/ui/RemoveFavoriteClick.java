/*
 * Confirms removing a favorite. It deletes the favorite's preference key and tells the adapter
 * that the row at the stored position is gone. It then shows a success toast and asks the
 * QuranMp3FavoriteActivity that owns the adapter to reload its favorites. Finally it clears the
 * dialog container and dismisses the dialog.
 */
package app.quran.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.renlanex.alquran_tamil.QuranMp3FavoriteActivity;
import com.renlanex.alquran_tamil.R;

public final class RemoveFavoriteClick implements View.OnClickListener {
   public final SharedPreferences.Editor editor;
   public final String key;
   public final FavoritesAdapter adapter;
   public final int position;
   public final FrameLayout container;
   public final AlertDialog dialog;

   public RemoveFavoriteClick(SharedPreferences.Editor editor, String key, FavoritesAdapter adapter, int position, FrameLayout container, AlertDialog dialog) {
      this.editor = editor;
      this.key = key;
      this.adapter = adapter;
      this.position = position;
      this.container = container;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      SharedPreferences.Editor editor = this.editor;
      String key = this.key;
      FavoritesAdapter adapter = this.adapter;
      int position = this.position;
      ViewGroup container = this.container;
      AlertDialog dialog = this.dialog;
      editor.remove(key);
      // apply updates the in-memory preferences at once and writes to disk in the background, so
      // reads made later in this click already lack the key.
      editor.apply();
      adapter.notifyItemRemoved(position);
      Context context = adapter.context;
      Toast.makeText(context, context.getString(R.string.message_success), Toast.LENGTH_SHORT).show();
      ((QuranMp3FavoriteActivity) adapter.context).loadFavorites();
      container.removeAllViews();
      dialog.dismiss();
   }
}
