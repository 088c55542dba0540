/*
 * Handles the popup menu of a favorite-audio row: choosing delete asks for confirmation in a
 * dialog that can't be cancelled and that carries the shared dialog banner. The favorite's id and
 * an editor for the "sp_favorite_audio" preferences are prepared before the dialog opens. They are
 * then passed, along with the adapter and the position, to the yes button's handler.
 */
package app.quran.ui

import android.content.Context
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupMenu
import androidx.appcompat.app.AlertDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textview.MaterialTextView
import com.renlanex.alquran_tamil.R

class FavoriteMenuListener(
    private val adapter: FavoritesAdapter,
    private val position: Int,
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.item_delete) {
            // The id is read when the item is chosen, using the position fixed when this listener
            // was built; a position outside listFavorite throws here.
            val favoriteId: String = adapter.listFavorite[position].toString()
            val editor = adapter.context.getSharedPreferences("sp_favorite_audio", Context.MODE_PRIVATE).edit()

            val dialogView: View = View.inflate(adapter.context, R.layout.view_dialog_general, null)

            val title: MaterialTextView = dialogView.findViewById(R.id.dialog_title)
            val message : MaterialTextView = dialogView.findViewById(R.id.dialog_message)

            title.text = adapter.context.getString(R.string.quran_mp3_favorite_dialog_delete_title)
            message.text = adapter.context.getString(R.string.quran_mp3_favorite_dialog_delete_message)

            val btnYes : MaterialButton = dialogView.findViewById(R.id.dialog_btn_positive)
            val btnNo : MaterialButton = dialogView.findViewById(R.id.dialog_btn_negative)

            btnYes.text = adapter.context.getString(R.string.btn_yes)
            btnNo.text = adapter.context.getString(R.string.btn_no)

            val dialogBannerAdContainer : FrameLayout = dialogView.findViewById(R.id.dialog_banner_ad)
            val banner = AdManager.dialogBannerAd
            if (banner != null){
                // Moves the one shared banner here, because a view that still sits in another
                // dialog can't be added a second time.
                if(banner.parent != null) {
                    (banner.parent as ViewGroup).removeView(banner)
                }
                dialogBannerAdContainer.addView(banner)
            }

            val alertDialogBuilder = MaterialAlertDialogBuilder(adapter.context)
            alertDialogBuilder.setView(dialogView).setCancelable(false)
            val alertDialog: AlertDialog = alertDialogBuilder.show()

            // MultiTargetClickListener is given code 0 along with the container and the dialog.
            btnNo.setOnClickListener(MultiTargetClickListener(dialogBannerAdContainer, alertDialog, 0))
            btnYes.setOnClickListener(RemoveFavoriteClick(editor, favoriteId, adapter, position, dialogBannerAdContainer, alertDialog))
        }
        // Returns false for every item, delete included.
        return false
    }

}
