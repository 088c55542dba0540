/*
 * Opens the options popup for one bookmark. Clicking a row's option view shows menu_item_bookmark
 * anchored to that view. The chosen item goes to a BookmarkMenuListener built with the adapter and
 * the row position fixed at construction.
 */
package app.quran.ui;

import android.view.View;
import android.widget.PopupMenu;

import com.google.android.material.textview.MaterialTextView;
import com.renlanex.alquran_tamil.R;

public final class BookmarkMenuClick implements View.OnClickListener {
   public final BookmarkAdapter owner;
   public final BookmarkAdapter.BookmarkViewHolder holder;
   public final int position;

   public BookmarkMenuClick(BookmarkAdapter owner, BookmarkAdapter.BookmarkViewHolder holder, int position) {
      this.owner = owner;
      this.holder = holder;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      BookmarkAdapter owner = this.owner;
      BookmarkAdapter.BookmarkViewHolder holder = this.holder;
      int position = this.position;
      MaterialTextView optionView = holder.optionView;
      PopupMenu menu = new PopupMenu(owner.context, optionView);
      menu.inflate(R.menu.menu_item_bookmark);
      // The position is the one captured when this listener was built, not read again from the
      // holder.
      menu.setOnMenuItemClickListener(new BookmarkMenuListener(owner, position));
      menu.show();
   }
}
