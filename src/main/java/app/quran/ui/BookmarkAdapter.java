/*
 * Shows saved bookmarks as a numbered RecyclerView list read from the JSON file "bookmark.txt" in
 * app storage. loadBookmarks must be called to fill the two parallel lists before anything shows;
 * until then getItemCount is 0. Each bound row gets one click handler that opens the surah and one
 * for the option menu, both given this adapter and the row position.
 */
package app.quran.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.renlanex.alquran_tamil.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.BookmarkViewHolder>{
    public final Context context;
    /**
     * Parallel to bookmarkSurahs: index i of both lists describes one bookmark, so they are always
     * filled and cleared together.
     */
    public final ArrayList<Integer> bookmarkSurahs;
    public final ArrayList<Integer> bookmarkAyats;

    public BookmarkAdapter(final Context context){
        this.context = context;
        bookmarkSurahs = new ArrayList<Integer>();
        bookmarkAyats = new ArrayList<Integer>();
    }

    @NonNull
    @Override
    public final BookmarkViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType){
        final View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.main_item_bookmark, parent, false);
        return new BookmarkViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull final BookmarkAdapter.BookmarkViewHolder holder, final int position){
        // Rows are numbered from 1, so position 0 shows "1.".
        final String number = (position + 1) + ".";
        // Surah numbers are 1-based while LIST_SURAH_NAME is 0-based, hence the -1; surah 2 ayat
        // 255 shows the second name, the localized "ayat" word and 255.
        final String name = MyAppData.LIST_SURAH_NAME.get(bookmarkSurahs.get(position) - 1)
                + " " + context.getResources().getString(R.string.ayat) + " " + bookmarkAyats.get(position);
        holder.numberView.setText(number);
        holder.nameView.setText(name);

        final String[] tabTitles = context.getResources().getStringArray(R.array.main_tab_title);
        holder.itemFrame.setOnClickListener(new OpenSurahClick(this, tabTitles, position));
        holder.optionView.setOnClickListener(new BookmarkMenuClick(this, holder,position));
    }

    @Override
    public final int getItemCount(){
        return bookmarkSurahs.size();
    }

    public final void loadBookmarks(){
        try{
            // Both lists are cleared first so that a repeated load replaces the rows instead of
            // appending to them.
            bookmarkSurahs.clear();
            bookmarkAyats.clear();

            final String bookmarkContent = readBookmarkFile();
            // An empty or newly created file gives an empty list without parsing; otherwise the
            // content must be an object whose "bookmark" array holds objects with surah_number and
            // ayat_number.
            if(!bookmarkContent.equals("")){
                final JSONObject obj = new JSONObject(bookmarkContent);
                final JSONArray arr = obj.getJSONArray("bookmark");
                for(int i = 0, length = arr.length(); i < length; i++){
                    final JSONObject bookmark = arr.getJSONObject(i);
                    bookmarkSurahs.add(bookmark.getInt("surah_number"));
                    bookmarkAyats.add(bookmark.getInt("ayat_number"));
                }
            }
            notifyDataSetChanged();
        }catch(final IOException | JSONException e){
            // Read and parse failures reach the caller as the original checked exception, even
            // though this method declares none.
            throw sneakyThrow(e);
        }
    }

    public final String readBookmarkFile() throws IOException{
        final File bookmark = new File(context.getFilesDir(), "bookmark.txt");
        // createNewFile makes an empty file when none exists, so the Scanner below never meets a
        // missing file on first use.
        bookmark.createNewFile();
        String bookmarkContent = "";

        final Scanner scanner = new Scanner(bookmark);
        // Each line overwrites the one before, so only the last line of the file is returned; the
        // JSON has to sit on a single line.
        while(scanner.hasNextLine()){
            bookmarkContent = scanner.nextLine();
        }
        scanner.close();
        return bookmarkContent;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T{
        throw (T) thrown;
    }

    public static final class BookmarkViewHolder extends RecyclerView.ViewHolder{
        public final LinearLayout itemFrame;
        public final MaterialTextView numberView;
        public final MaterialTextView nameView;
        public final MaterialTextView optionView;

        public BookmarkViewHolder(@NonNull View view){
            super(view);
            itemFrame = view.findViewById(R.id.item_frame);
            numberView = view.findViewById(R.id.item_number);
            nameView = view.findViewById(R.id.item_name);
            optionView = view.findViewById(R.id.item_option);
        }
    }
}
