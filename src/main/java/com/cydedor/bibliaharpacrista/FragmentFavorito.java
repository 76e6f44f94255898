/*
 * Lists verses whose score is above zero, highest first, with their count in the title. A tap
 * reopens the verse in the biblia container at a position saved in preferences under that verse's
 * id, falling back to the verse's own place, then shows a notice. A long press always uses the
 * verse's own place.
 */
package com.cydedor.bibliaharpacrista;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class FragmentFavorito extends Fragment {

    /**
     * Kept as a field so the click listeners can hand the root view to ManipulaBiblia.
     */
    private View fragmentview;

    @SuppressLint("SetTextI18n")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        fragmentview = inflater.inflate(R.layout.fragment_versiculos, container,false);
        Activity context = getActivity();
        setHasOptionsMenu(true);

        ManipulaBD manipula = new ManipulaBD();

        RecyclerView recycler = fragmentview.findViewById(R.id.rvItem);
        recycler.setLayoutManager(new LinearLayoutManager(context));

        TextView tv = fragmentview.findViewById(R.id.title);
        View biblia = fragmentview.findViewById(R.id.biblia);
        tv.setVisibility(View.VISIBLE);
        biblia.setVisibility(View.GONE);

        ArrayList<Structs.Book> bookList = ManipulaBD.carregaLivros(context);
        // Selects score > 0 ordered by score descending; e.g. scores 3, 0 and 5 give a list of 5
        // then 3.
        ArrayList<Structs.Versos> favoritList = manipula.carregaVersos(context,
                Banco.SCORE + ">?", new String[]{"0"}, Banco.SCORE + " DESC", null);

        if (favoritList != null) {
            tv.setText(getString(R.string.title_favorito) + ": " + favoritList.size());
            if (favoritList.size() > 0) {
                MyRecyclerViewAdapterVersiculos adapter = new MyRecyclerViewAdapterVersiculos(context, fragmentview, favoritList, 1, bookList);
                recycler.setAdapter(adapter);
                adapter.setClickListener((view, position) -> {

                    tv.setVisibility(View.GONE);
                    biblia.setVisibility(View.VISIBLE);

                    Structs.Versos verso = adapter.getItem(position);

                    // Keys are "livro", "cap" and "pos" plus the verse id; without saved values
                    // book and verse drop by one and the chapter stays, e.g. id 42, book 5, verse
                    // 10 gives book 4 and verse 9.
                    verso.setBook(Utils.getPrefs(context).getInt("livro" + verso.getId(), verso.getBook()-1));
                    verso.setChapter(Utils.getPrefs(context).getInt("cap" + verso.getId(), verso.getChapter()));
                    verso.setVerse(Utils.getPrefs(context).getInt("pos" + verso.getId(), verso.getVerse()-1));

                    ManipulaBiblia manipulaBiblia = new ManipulaBiblia(context, fragmentview, verso);
                    manipulaBiblia.load();

                    String title = getString(R.string.title_favorito);
                    String info = getString(R.string.infofav);
                    // The notice comes after the Bible view is loaded, with "click_f" passed as
                    // its checkbox key.
                    Utils.boxAvisoCheckBox(context, title, info, "click_f", false);
                });

                adapter.setLongClickListener((view, position) -> {
                    tv.setVisibility(View.GONE);
                    biblia.setVisibility(View.VISIBLE);

                    Structs.Versos verso = adapter.getItem(position);
                    // Ignores saved preferences and only shifts book and verse down by one.
                    verso.setBook(verso.getBook()-1);
                    verso.setVerse(  verso.getVerse()-1);

                    ManipulaBiblia manipulaBiblia = new ManipulaBiblia(context, fragmentview, verso);
                    manipulaBiblia.load();

                });
            } else {
                String title = getString(R.string.listmpy);
                String info = getString(R.string.infofav2);
                // An empty list shows a notice instead of the list.
                Utils.boxAviso(context, title, info, false);
            }
        }
        return fragmentview;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        // Unlike the other fragments, no search or action bar handling is added here.
        inflater.inflate(R.menu.main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

}
