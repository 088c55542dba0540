/*
 * Sends a click to one of three actions chosen by kind. For the reader, it opens a dialog listing
 * a surah's ayat with the shared dialog banner. For a favorite audio row, it opens that row's
 * popup menu, and for an ayat row, the adapter's own popup menu. target, data and position are
 * stored untyped and cast in onClick, so the constructor used must match the kind.
 */
package app.quran.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.PopupMenu
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textview.MaterialTextView
import com.renlanex.alquran_tamil.QuranReadActivity
import com.renlanex.alquran_tamil.R

// kind: 0 = favorite audio item, 1 = ayat picker of the reader, anything else = ayat list item
class ItemClickHandler private constructor(
    private val kind: Int,
    private val target: Any,
    private val data: Any,
    private val position: Int,
) : View.OnClickListener {

    /**
     * kind is passed through unchanged; passing 1 here would make onClick cast the adapter to
     * QuranReadActivity and throw ClassCastException.
     */
    constructor(adapter: RecyclerView.Adapter<*>, holder: RecyclerView.ViewHolder, position: Int, kind: Int) : this(kind, adapter, holder, position)

    /**
     * Always kind 1; position is the 1-based surah number used for the dialog title.
     */
    constructor(activity: QuranReadActivity, position: Int, listSpinnerAyat: ArrayList<*>) : this(1, activity, listSpinnerAyat, position)

    override fun onClick(view: View) {
        when (kind) {
            1 -> {
                val target = target as QuranReadActivity
                val info = data as ArrayList<*>
                val dialogView: View =
                    View.inflate(target, R.layout.quran_read_dialog_spinner_ayat, null)
                val dialogTitle: MaterialTextView = dialogView.findViewById(R.id.dialog_title)
                val dialogListView: ListView = dialogView.findViewById(R.id.dialog_listview)

                // Position 1 reads index 0 of LIST_SURAH_NAME, so a position of 0 or less falls
                // outside the list.
                dialogTitle.text = MyAppData.LIST_SURAH_NAME[position - 1]
                dialogListView.adapter =
                    ArrayAdapter(target, android.R.layout.simple_list_item_1, info)

                // This dialog is left cancellable, unlike the delete dialogs, and its dismissal is
                // handed to ClearViewsOnDismissListener together with the banner container.
                val alertDialogBuilder = MaterialAlertDialogBuilder(target)
                alertDialogBuilder.setView(dialogView)

                val dialogBannerAdContainer : FrameLayout = dialogView.findViewById(R.id.dialog_banner_ad)
                val banner = AdManager.dialogBannerAd
                if (banner != null){
                    if(banner.parent != null) {
                        (banner.parent as ViewGroup).removeView(banner)
                    }
                    dialogBannerAdContainer.addView(banner)
                }

                val alertDialog: AlertDialog = alertDialogBuilder.create()
                alertDialog.show()

                alertDialog.setOnDismissListener(ClearViewsOnDismissListener(dialogBannerAdContainer))

                dialogListView.onItemClickListener =
                    SurahItemClickListener(dialogBannerAdContainer, alertDialog, target, info)

            }
            0 -> {
                val target = target as FavoritesAdapter
                // The popup is anchored to the option view taken from the row's holder.
                val popupMenu = PopupMenu(target.context, (data as FavoritesAdapter.FavoriteViewHolder).optionView)

                popupMenu.inflate(R.menu.menu_item_quran_mp3_favorite)
                popupMenu.setOnMenuItemClickListener(FavoriteMenuListener(target, position))
                popupMenu.show()

            }
            else -> {
                (target as AyatAdapter).showPopupMenu((data as AyatAdapter.AyatViewHolder).option, position + 1)
            }
        }
    }
}
