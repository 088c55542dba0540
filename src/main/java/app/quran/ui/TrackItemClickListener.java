/*
 * Starts playback of a surah when a track row is tapped. The row position gives the surah number,
 * the surah number gives its first ayat from MyAppData.LIST_SURAH_START_AYAT, and the bound
 * QuranMp3Service is told to play from that ayat. If the activity is not bound to the service, an
 * error toast is shown instead.
 */
package app.quran.ui;

import android.view.View;
import android.widget.Toast;

import com.renlanex.alquran_tamil.QuranMp3Service;
import com.renlanex.alquran_tamil.QuranMp3TrackActivity;
import com.renlanex.alquran_tamil.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class TrackItemClickListener implements View.OnClickListener {
    public final TrackListAdapter adapter;
    public final int position;

    public TrackItemClickListener(TrackListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        TrackListAdapter trackAdapter = this.adapter;
        final int position = this.position;
        Intrinsics.checkNotNullParameter(trackAdapter, "this$0");
        // The adapter's context is cast to the track activity, so this listener works only with
        // adapters whose context is that activity.
        QuranMp3TrackActivity activity = (QuranMp3TrackActivity) trackAdapter.context;
        Object obj = trackAdapter.surahNumbers.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "listSurahNumber[position]");
        int surahNumber = ((Number) obj).intValue();
        if (activity.isServiceBound) {
            QuranMp3Service quranMp3Service = activity.quranMp3Service;
            if (quranMp3Service != null) {
                MyAppData.Companion myAppData = MyAppData.placeholder;
                ArrayList<Integer> surahStartAyat = MyAppData.LIST_SURAH_START_AYAT;
                // Surah numbers start at 1
                Object rawStartAyat = surahStartAyat.get(surahNumber - 1);
                Intrinsics.checkNotNullExpressionValue(rawStartAyat, "MyAppData.LIST_SURAH_START_AYAT[surahNumber-1]");
                // For surah 2 this reads LIST_SURAH_START_AYAT[1] and plays from that ayat, with 0
                // passed as the second argument.
                quranMp3Service.play(((Number) rawStartAyat).intValue(), 0);
                return;
            }
            // The activity reports itself bound, but its service field is null, so the helper
            // throws.
            Intrinsics.throwUninitializedPropertyAccessException("quranMp3Service");
            throw null;
        }
        // When not bound, nothing plays and only the error message is shown.
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.message_error), Toast.LENGTH_SHORT).show();
    }
}
