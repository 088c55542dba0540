package listener;

import androidx.appcompat.widget.SearchView;

import com.renlanex.alquran_tamil.QuranMp3TrackActivity;

import app.quran.ui.MyAppData;
import app.quran.ui.TrackListAdapter;

/**
 * Closing the track search shows the full surah list again, as an empty query does in
 * TrackSearchListener.
 */
public final class SearchCloseListener implements SearchView.OnCloseListener {
    public final QuranMp3TrackActivity activity;

    public SearchCloseListener(QuranMp3TrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onClose() {
        TrackListAdapter trackListAdapter = activity.trackAdapter;
        // The adapter gets the same list objects as MyAppData, not copies.
        trackListAdapter.surahNumbers = MyAppData.LIST_SURAH_NUMBER;
        trackListAdapter.surahNames = MyAppData.LIST_SURAH_NAME;
        trackListAdapter.searchQuery = "";
        trackListAdapter.notifyDataSetChanged();
        // Returning false lets SearchView go on with its own close handling, such as clearing the
        // query.
        return false;
    }
}
