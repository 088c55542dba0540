/*
 * Handles the popup menu of a bookmark row: choosing delete opens a yes/no confirmation dialog
 * that can't be cancelled and that also shows the shared dialog banner. Each button's click
 * handler receives the banner container and the dialog, and the yes handler also gets the adapter
 * and the row position to act on.
 */
package app.quran.ui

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

class BookmarkMenuListener(
    private val adapter: BookmarkAdapter,
    private val position: Int,
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Any other menu item does nothing, but the true return still reports it as handled.
        if (item.itemId == R.id.menu_item_bookmark_delete) {
            val dialogView: View = View.inflate(adapter.context, R.layout.view_dialog_general, null)

            val title: MaterialTextView = dialogView.findViewById(R.id.dialog_title)
            val message: MaterialTextView = dialogView.findViewById(R.id.dialog_message)
            val startButton: MaterialButton = dialogView.findViewById(R.id.dialog_btn_negative)
            val saveButton: MaterialButton = dialogView.findViewById(R.id.dialog_btn_positive)

            title.text =
                adapter.context.resources.getString(R.string.main_bookmark_dialog_item_delete_title)
            message.text =
                adapter.context.resources.getString(R.string.main_bookmark_dialog_item_delete_message)

            startButton.text = adapter.context.resources.getString(R.string.btn_no)
            saveButton.text = adapter.context.resources.getString(R.string.btn_yes)

            val alertDialogBuilder = MaterialAlertDialogBuilder(adapter.context)
            alertDialogBuilder.setView(dialogView).setCancelable(false)

            val dialogBannerAdContainer : FrameLayout = dialogView.findViewById(R.id.dialog_banner_ad)
            // An Android view can have only one parent, so the shared banner is detached from its
            // last dialog before it is added here; with no loaded banner the container stays
            // empty.
            val banner = AdManager.dialogBannerAd
            if (banner != null){
                if(banner.parent != null) {
                    (banner.parent as ViewGroup).removeView(banner)
                }
                dialogBannerAdContainer.addView(banner)
            }

            // show() builds and displays the dialog in one step, and the button handlers receive
            // the instance it returns.
            val alertDialog: AlertDialog = alertDialogBuilder.show()

            startButton.setOnClickListener(DismissDialogClick(dialogBannerAdContainer, alertDialog))

            saveButton.setOnClickListener(DeleteBookmarkClick(dialogBannerAdContainer, alertDialog, adapter, position))

        }
        return true
    }
}
