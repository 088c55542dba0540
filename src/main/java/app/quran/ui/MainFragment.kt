/*
 * Shows one page of the main pager, chosen by its position argument. onCreateView picks the surah,
 * juz or bookmark adapter for the list. onResume reloads the bookmarks and, on the first two
 * pages, rebuilds the last-read marker from preferences. The fragment also adds the toolbar menu:
 * the search item is visible only on page 0, and the menu item opens a bottom sheet whose entries
 * get listeners that receive this fragment. The position is read with requireArguments, so the
 * fragment needs the Bundle that newInstance sets.
 */
package app.quran.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textview.MaterialTextView
import com.renlanex.alquran_tamil.QuranMp3Activity
import com.renlanex.alquran_tamil.R

/**
 * One page of the main pager. Its position picks the list: 0 the surahs (with the toolbar search),
 * 1 the juz, any later one the bookmarks. The surah and juz pages show their last-read marker.
 */
class MainFragment : Fragment() {

    // The host activity under both names the listeners read.
    @JvmField
    var hostActivity: FragmentActivity? = null
    /**
     * Both fields are set from requireActivity() in onCreateView, so they stay null until the view
     * is first created.
     */
    @JvmField
    var context: FragmentActivity? = null

    /**
     * This is lateinit and set only on page 0, so reading it on any other page throws
     * UninitializedPropertyAccessException.
     */
    lateinit var surahAdapter: SurahListAdapter
    /**
     * It is set only on the bookmark page, so the ?. call in onResume does nothing on the surah
     * and juz pages.
     */
    private var bookmarkAdapter: BookmarkAdapter? = null
    private var position = 0
    private lateinit var markerView: MaterialTextView

    companion object {
        /**
         * Exposes the companion object itself as a static field named companion for Java callers.
         */
        @JvmField
        val companion: Companion = this

        /**
         * The position is stored in the arguments Bundle, which stays with the fragment when it is
         * recreated. requireArguments in onCreateView throws IllegalStateException if the fragment
         * was built without this Bundle.
         */
        fun newInstance(position: Int): MainFragment {
            val fragment = MainFragment()
            val args = Bundle()
            args.putInt("position", position)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val activity = requireActivity()
        hostActivity = activity
        context = activity
        position = requireArguments().getInt("position")
        // Without this call, the fragment's onCreateOptionsMenu and onOptionsItemSelected are
        // never called.
        setHasOptionsMenu(true)

        val view = inflater.inflate(R.layout.main_fragment, container, false)
        markerView = view.findViewById(R.id.main_tv_marker)
        val recyclerView = view.findViewById<RecyclerView>(R.id.main_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        when (position) {
            0 -> {
                surahAdapter = SurahListAdapter(activity)
                recyclerView.adapter = surahAdapter
            }
            1 -> recyclerView.adapter = JuzAdapter(activity)
            else -> {
                val adapter = BookmarkAdapter(activity)
                bookmarkAdapter = adapter
                recyclerView.adapter = adapter
            }
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // Bookmarks and markers are written by the reader, so they are read again when shown.
        bookmarkAdapter?.loadBookmarks()
        // The bookmark page has no last-read marker, so it stops here after reloading.
        if (position > 1) {
            return
        }
        val tabTitles = resources.getStringArray(R.array.main_tab_title)
        // Page 0 reads "sp_marker" and page 1 reads "sp_marker_juz"; both files use the same three
        // keys.
        val prefs = requireActivity().getSharedPreferences(
            if (position == 0) "sp_marker" else "sp_marker_juz", Context.MODE_PRIVATE
        )
        // A missing key returns the default "null", so a marker that was never set is hidden just
        // like a cleared one.
        val markedName = prefs.getString("marked_surah_name", "null")
        val markedSurah = prefs.getInt("marked_surah_number", 0)
        val markedAyat = prefs.getInt("marked_ayat_number", 0)
        // "null" is the cleared marker.
        if (markedName == "null" || markedSurah == 0) {
            markerView.visibility = View.GONE
        } else {
            // For example, name "Al-Kahf", surah 18 and ayat 10 give the last-read label, ":
            // Al-Kahf ", the ayat label and " 10". The click listener gets this page's tab title,
            // picked from the array by position 0 or 1.
            markerView.text = getString(R.string.menu_last_read) + ": " + markedName + " " +
                    getString(R.string.ayat) + " " + markedAyat
            markerView.setOnClickListener(
                QuranReadClickListener(this, tabTitles[position], markedSurah, markedAyat)
            )
            markerView.visibility = View.VISIBLE
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_toolbar_main, menu)
        val menuSearch = menu.findItem(R.id.main_toolbar_menu_option_search)
        // On the other pages the item is hidden, not removed, so its query listener is still
        // attached there.
        menuSearch.isVisible = position == 0
        val searchView = menuSearch.actionView as SearchView
        searchView.queryHint = getString(R.string.main_search_hint)
        searchView.setOnQueryTextListener(SurahSearchListener(this))
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.main_toolbar_menu_option_quran_mp3 -> {
                startActivity(Intent(requireActivity(), QuranMp3Activity::class.java))
                return true
            }
            R.id.main_toolbar_menu_option_menu -> {
                showMenuSheet()
                return true
            }
        }
        // Item ids not handled above go to the superclass, which returns false.
        return super.onOptionsItemSelected(item)
    }

    private fun showMenuSheet() {
        val sheetView = View.inflate(requireActivity(), R.layout.main_bs_menu, null)
        val sheetDialog = BottomSheetDialog(requireActivity())
        sheetDialog.setDismissWithAnimation(true)
        sheetDialog.setContentView(sheetView)
        // Each call builds a new sheet. The settings, asmaul husna, about and premium entries get
        // the sheet dialog along with this fragment; the share entry gets only the fragment.
        sheetView.findViewById<View>(R.id.main_bs_menu_settings)
            .setOnClickListener(MultiClickListener(sheetDialog, this, 0))
        sheetView.findViewById<View>(R.id.main_bs_menu_asmaul_husna)
            .setOnClickListener(AsmaulhusnaClickListener(sheetDialog, this))
        sheetView.findViewById<View>(R.id.main_bs_menu_about)
            .setOnClickListener(MultiTargetClickListener(sheetDialog, this, 2))
        sheetView.findViewById<View>(R.id.main_bs_menu_share)
            .setOnClickListener(MenuItemClickListener(this, 0))
        sheetView.findViewById<View>(R.id.main_bs_menu_premium)
            .setOnClickListener(LoadingSheetClickListener(sheetDialog, this))
        sheetDialog.show()
    }
}
