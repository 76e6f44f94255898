/*
 * Sets up the Bible reading screen. onCreateView reads the book, chapter and verse position stored
 * in preferences and hands them, with the inflated view, to ManipulaBiblia to load. The options
 * menu adds a search field whose text filters ManipulaBiblia's adapter. Expanding or collapsing
 * the search field switches filter mode on or off and recolors the action bar.
 */
package com.cydedor.bibliaharpacrista;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class FragmentVersiculos extends Fragment {

    /**
     * Stays null until onCreateView runs, so the menu callbacks check it before use.
     */
    @Nullable
    private ManipulaBiblia manipulaBiblia;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_versiculos, container, false);
        final FragmentActivity activity = getActivity();

        setHasOptionsMenu(true);

        // If nothing is stored, the defaults are book 0, chapter 1 and position 0. The id is
        // always 0.
        Structs.Versos versoBD = new Structs.Versos();
        versoBD.setId(0);
        versoBD.setBook(Utils.getPrefs(activity).getInt("livro", 0));
        versoBD.setChapter(Utils.getPrefs(activity).getInt("cap", 1));
        versoBD.setVerse(Utils.getPrefs(activity).getInt("pos", 0));

        manipulaBiblia = new ManipulaBiblia(activity, view, versoBD);
        // ManipulaBiblia receives this fragment's inflated view, so it fills this layout.
        manipulaBiblia.load();

        return view;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.main, menu);
        MenuItem mSearchMenuItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) mSearchMenuItem.getActionView();
        searchView.setQueryHint(getString(R.string.fverso));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#663300")));
        search(searchView);

        // Expanding turns the action bar white and sets filter mode on both ManipulaBiblia and its
        // adapter. Collapsing restores the color set above and clears both flags, so the two color
        // values must match.
        mSearchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(@NonNull MenuItem item) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                // When there is no adapter yet, the filter flags are left untouched.
                if (manipulaBiblia != null){
                    if (manipulaBiblia.getAdapter() != null) {
                        manipulaBiblia.setFilterOn(true);
                        manipulaBiblia.getAdapter().setFilterOn(true);
                    }
                }
                // Returning true lets the search item actually expand; the collapse callback does
                // the same.
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(@NonNull MenuItem item) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#663300")));
                if (manipulaBiblia != null){
                    if (manipulaBiblia.getAdapter() != null) {
                        manipulaBiblia.setFilterOn(false);
                        manipulaBiblia.getAdapter().setFilterOn(false);
                    }
                }
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull android.view.MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    /**
     * Every text change re-runs the adapter's filter with the full current query. Submit returns
     * false, so the SearchView keeps its default handling.
     */
    private void search(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                if (manipulaBiblia != null) {
                    manipulaBiblia.getAdapter().getFilter().filter(newText);
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
    }

}
