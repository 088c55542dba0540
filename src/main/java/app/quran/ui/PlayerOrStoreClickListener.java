/*
 * Shares one click listener among four screens, with id choosing the action and fixing the
 * required type of target. Id 0 moves QuranMp3Activity's playback to the previous track, id 1
 * returns from favourites to the player, id 2 toggles play and pause in QuranMp3TrackActivity, and
 * any other id opens the store's subscription page from SettingsActivity. A target of the wrong
 * class makes the cast throw ClassCastException.
 */
package app.quran.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.renlanex.alquran_tamil.QuranMp3Activity;
import com.renlanex.alquran_tamil.QuranMp3FavoriteActivity;
import com.renlanex.alquran_tamil.QuranMp3Service;
import com.renlanex.alquran_tamil.QuranMp3TrackActivity;
import com.renlanex.alquran_tamil.SettingsActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerOrStoreClickListener implements View.OnClickListener {
    public final int id;
    public final AppCompatActivity target;

    public PlayerOrStoreClickListener(AppCompatActivity target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0: {
                QuranMp3Activity activity = (QuranMp3Activity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Previous-track only acts while the service is bound and audio is playing or
                // paused; otherwise the click does nothing.
                if (activity.serviceBound && (activity.isPlaying() || activity.isPaused())) {
                    int playMode = activity.getLastPlayFrom();
                    Integer previousTrack;
                    Object item;
                    // The last play mode picks the list: 0 steps back through surah start ayat, 1
                    // steps through the favourites list, and any other mode leaves previousTrack
                    // null so the null check below throws.
                    if (playMode != 0) {
                        if (playMode != 1) {
                            previousTrack = null;
                        } else {
                            ArrayList<Integer> list;
                            int index;
                            // A positive favourite value selects list index value minus one, so 3
                            // picks index 2. Zero or less takes the last entry, which needs a
                            // non-empty favourites list.
                            if (activity.getLastPlaySurahFavorite() > 0) {
                                QuranMp3Service service = activity.quranMp3Service;
                                if (service == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("quranMp3Service");
                                    throw null;
                                }
                                list = service.listFavoriteStartAyat();
                                index = activity.getLastPlaySurahFavorite();
                            } else {
                                QuranMp3Service service = activity.quranMp3Service;
                                if (service == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("quranMp3Service");
                                    throw null;
                                }
                                list = service.listFavoriteStartAyat();
                                QuranMp3Service currentService = activity.quranMp3Service;
                                if (currentService == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("quranMp3Service");
                                    throw null;
                                }
                                index = currentService.listFavoriteStartAyat().size();
                            }
                            item = list.get(index - 1);
                            previousTrack = (Integer) item;
                        }
                    } else {
                        int surahNumber = activity.getLastPlaySurah();
                        // wraps around to the last surah
                        if (surahNumber > 1) {
                            item = MyAppData.LIST_SURAH_START_AYAT.get(surahNumber - 2);
                        } else {
                            item = MyAppData.LIST_SURAH_START_AYAT.get(113);
                        }
                        previousTrack = (Integer) item;
                    }
                    QuranMp3Service service = activity.quranMp3Service;
                    if (service == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("quranMp3Service");
                        throw null;
                    }
                    Intrinsics.checkNotNull(previousTrack);
                    // The previous track is played in the same mode it was found in, so later
                    // steps keep walking the same list.
                    service.play(previousTrack, activity.getLastPlayFrom());
                }
                return;
            }
            case 1: {
                Context activity = (QuranMp3FavoriteActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intent intent = new Intent(activity, QuranMp3Activity.class);
                // FLAG_ACTIVITY_CLEAR_TOP returns to an existing player
                // instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                return;
            }
            case 2: {
                QuranMp3TrackActivity activity = (QuranMp3TrackActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Play only starts when the track screen is neither playing nor loading, so a
                // click during loading pauses instead of starting a second playback.
                if (!activity.isPlaying && !activity.isLoading) {
                    QuranMp3Service service = activity.quranMp3Service;
                    if (service == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("quranMp3Service");
                        throw null;
                    }
                    // Play mode 0 is passed, so playback started here counts as surah-list
                    // playback for a later previous-track step.
                    service.play(activity.currentAyah, 0);
                } else {
                    QuranMp3Service service = activity.quranMp3Service;
                    if (service == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("quranMp3Service");
                        throw null;
                    }
                    service.pause();
                }
                return;
            }
            default: {
                Context activity = (SettingsActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // An ACTION_VIEW intent with a web address lets the system choose the store app or
                // a browser to open the subscription page.
                activity.startActivity(new Intent("android.intent.action.VIEW")
                        .setData(Uri.parse("http://play.google.com/store/account/subscriptions")));
                return;
            }
        }
    }
}
