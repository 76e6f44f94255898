/*
 * Shows the annotated verses from ManipulaBD.carregaListaAnot in a RecyclerView, with their count
 * in the title. A tap opens a full-screen dialog with the note, the verse it belongs to and a
 * share button. A long press hides the title, reveals the biblia container and loads that verse
 * through ManipulaBiblia in the same view. The options menu inflates the main menu and switches
 * the action bar colour as the search item expands and collapses.
 */
package com.cydedor.bibliaharpacrista;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class FragmentAnotacoes extends Fragment {

    @SuppressLint("SetTextI18n")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_versiculos, container,false);
        Activity context = getActivity();
        // Needed so that onCreateOptionsMenu below is called for this fragment.
        setHasOptionsMenu(true);

        RecyclerView recycler = view.findViewById(R.id.rvItem);
        recycler.setLayoutManager(new LinearLayoutManager(context));

        TextView tv = view.findViewById(R.id.title);
        View biblia = view.findViewById(R.id.biblia);
        tv.setVisibility(View.VISIBLE);
        // The biblia container stays hidden until a long press swaps the two views.
        biblia.setVisibility(View.GONE);

        ArrayList<Structs.Versos> anotList = ManipulaBD.carregaListaAnot(context);

        // With a null list the title stays unset and no adapter is attached, but the view is still
        // returned.
        if (anotList != null) {
            tv.setText(getString(R.string.anotacao) + " : " + anotList.size());

            if (anotList.size() > 0) {
                // Passes 1 and a null book list, where FragmentFavorito passes its loaded book
                // list instead.
                MyRecyclerViewAdapterVersiculos adapter = new MyRecyclerViewAdapterVersiculos(context,
                        view, anotList, 1, null);
                recycler.setAdapter(adapter);
                adapter.setClickListener((view1, position) -> {
                    final Dialog dialog = new Dialog(context);
                    // The annotation's id is used to fetch the full verse, so the dialog can show
                    // the verse text beside the note text.
                    Structs.Versos verso = ManipulaBD.getVerse(context, anotList.get(position).getId());

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(R.layout.customwindowverse);
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

                    TextView text = dialog.findViewById(R.id.textView2);
                    ImageButton button1 = dialog.findViewById(R.id.btn01);
                    ImageButton buttonShare = dialog.findViewById(R.id.btn02);
                    View rating = dialog.findViewById(R.id.btn00);

                    // Shown as the annotation's getVersion() value, a blank line, the verse text,
                    // a blank line, then the note in quotes.
                    text.setText(anotList.get(position).getVersion() + "\n\n" +
                            verso.getText() + "\n\n\"" + anotList.get(position).getText() + "\"");
                    text.setTextColor(Color.BLACK);
                    // INVISIBLE rather than GONE, so the rating slot keeps its space in the
                    // layout.
                    rating.setVisibility(View.INVISIBLE);

                    button1.setOnClickListener(v1 -> dialog.dismiss());

                    buttonShare.setOnClickListener(v12 -> {
                        // Shared text is the verse, a space and getVersion(), then the note after
                        // a blank line.
                        String shareText = verso.getText() + " " + anotList.get(position).getVersion() +
                                "\"\n\n\"" + anotList.get(position).getText();
                        Utils.shareOption(context, shareText, "");
                        dialog.dismiss();
                    });

                    dialog.show();
                });

                adapter.setLongClickListener((view12, position) -> {
                    tv.setVisibility(View.GONE);
                    biblia.setVisibility(View.VISIBLE);

                    Structs.Versos verso = ManipulaBD.getVerse(context, anotList.get(position).getId());

                    // Book and verse are shifted down by one and the id set to -1 before
                    // ManipulaBiblia gets the verse; e.g. book 1, verse 3 becomes 0 and 2, while
                    // the chapter is left as it is.
                    verso.setId(-1);
                    verso.setBook(  verso.getBook()-1);
                    verso.setVerse(  verso.getVerse()-1);

                    ManipulaBiblia manipulaBiblia = new ManipulaBiblia(context, view, verso);
                    manipulaBiblia.load();

                });
            } else {
                // An empty list shows a notice box instead of the list.
                String title = getString(R.string.listmpy);
                String info = getString(R.string.anotinfo);
                Utils.boxAviso(context, title, info, false);
            }
        }
        return view;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);
        super.onCreateOptionsMenu(menu, inflater);

        MenuItem item = menu.findItem(R.id.search);
        SearchView searchViewAndroidActionBar = (SearchView) item.getActionView();

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // The bar uses the #663300 colour while the search field is collapsed; the expand listener
        // below turns it white and collapse restores it.
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#663300")));
        search(searchViewAndroidActionBar);
        item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {

                ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                actionBar.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#663300")));
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void search(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return true;
            }
        });
    }

}
