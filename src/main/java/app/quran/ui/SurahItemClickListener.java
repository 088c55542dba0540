/*
 * Handles a pick from the surah list dialog: it clears the highlight view, closes the dialog and
 * moves the reading list to the chosen position.
 */
package app.quran.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.renlanex.alquran_tamil.QuranReadActivity;

import java.util.ArrayList;

public final class SurahItemClickListener implements AdapterView.OnItemClickListener{
    public final FrameLayout highlight;
    public final AlertDialog dialog;
    public final QuranReadActivity context;
    public final ArrayList listData;

    public SurahItemClickListener(final FrameLayout highlight, final AlertDialog dialog,
                                  final QuranReadActivity context, final ArrayList listData){
        this.highlight = highlight;
        this.dialog = dialog;
        this.context = context;
        this.listData = listData;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, long id){
        highlight.removeAllViews();
        dialog.dismiss();

        context.recyclerView.scrollToPosition(position);
        // The follow-up runnable is posted 100 ms later, so it runs after the immediate scroll has
        // been handled; the clicked dialog position is used directly as the list position.
        context.recyclerView.postDelayed(new ListScrollRunnable(context, listData, position, 1), 100);
    }
}
