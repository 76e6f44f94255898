/*
 * Lists hymns from the "harpa" table and opens each in a full-screen dialog. The dialog shows
 * title and lyrics, a rating bar tied to the hymn's score that writes changes back to the table,
 * and a share button. Without an active premium subscription it also shows an ad that falls back
 * from the smart slot to the banner slot on no fill. The action bar search field filters the
 * adapter on every text change.
 */
package com.cydedor.bibliaharpacrista;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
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
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;

public class FragmentHinos extends Fragment {

    /**
     * Shared by onCreateView, the dialog and the search listener; the search listener checks it
     * for null before filtering.
     */
    private MyRecyclerViewAdapterHinos adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_hinos, container,false);
        setHasOptionsMenu(true);
        Activity context = getActivity();

        TextView tv = view.findViewById(R.id.title);

        ManipulaBD manipula = new ManipulaBD();
        // The title count comes from a separate count query on "harpa", not from hinoList's size.
        int hinosNumber = manipula.fetchPlacesCount(context, "harpa", null, null);
        ArrayList<Structs.Hino> hinoList = manipula.carregaHinos(context, null);

        tv.setText(getString(R.string.hino2) + " : " + hinosNumber);
        adapter = new MyRecyclerViewAdapterHinos(context, hinoList, 1);
        RecyclerView recyclerView = view.findViewById(R.id.rvItem);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // The dialog reads the hymn through adapter.getItem(position) rather than from hinoList.
        adapter.setClickListener((view1, position) -> showDialogHino(context, position));

        return view;
    }

    private void showDialogHino(Activity context, int position) {
        // FullScreenDialog style, and with outside touches ignored only the close button or back
        // dismisses it.
        final Dialog dialog = new Dialog(context, R.style.FullScreenDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customwindowhino);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        // getWindow() can return null, so the layout and white background are set only when a
        // window exists.
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }

        TextView text = dialog.findViewById(R.id.textView2);
        TextView text2 = dialog.findViewById(R.id.textView3);
        ImageButton button1 = dialog.findViewById(R.id.btn01);
        ImageButton buttonShare = dialog.findViewById(R.id.btn02);

        text.setText(adapter.getItem(position).getTitle());
        text2.setText(adapter.getItem(position).getHino());
        text.setTextColor(Color.BLACK);
        text2.setTextColor(Color.BLACK);

        RatingBar rating = dialog.findViewById(R.id.btn00);
        // Set before the change listener is attached, so the initial value triggers no database
        // write.
        rating.setRating(adapter.getItem(position).getScore());

        // Ads load only without an active premium subscription; the smart slot is shown first and
        // the banner hidden.
        if (!SubscriptionManager.getInstance(context).isPremiumActive()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            AdView mAdView = dialog.findViewById(R.id.adView_smart);

            dialog.findViewById(R.id.adView_smart).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.adView_banner).setVisibility(View.GONE);

                // Only NO_FILL (code 3) swaps the slots; any other failure leaves the smart slot
                // visible and empty.
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        if (loadAdError.getCode() == AdRequest.ERROR_CODE_NO_FILL) {
                            mAdView.destroy();
                            // After a no-fill the smart view is destroyed, and the dialog views
                            // are switched and the banner loaded only while the activity is not
                            // finishing.
                            if (!context.isFinishing()) {
                                dialog.findViewById(R.id.adView_smart).setVisibility(View.GONE);
                                dialog.findViewById(R.id.adView_banner).setVisibility(View.VISIBLE);
                                AdRequest adRequest = new AdRequest.Builder().build();
                                ((AdView) dialog.findViewById(R.id.adView_banner)).loadAd(adRequest);
                            }
                        }
                    }
                });

                // The listener is set before loading so that a failure of this request reaches it.
                mAdView.loadAd(adRequest);
        }

        rating.setOnRatingBarChangeListener((ratingBar, rating1, fromUser) -> {

            // A half star counts as zero, so the lowest step clears the score; other values are
            // cut by the int cast, e.g. 2.5 is stored as 2.
            if (rating1 == 0.5) rating1 = 0;

            // Skips the database write when the new value equals the stored score.
            if (adapter.getItem(position).getScore() != rating1) {
                ContentValues values = new ContentValues();
                adapter.getItem(position).setScore((int) rating1);
                values.put("score", adapter.getItem(position).getScore());
                // Updates the score column of the "harpa" row whose ID matches the hymn; the list
                // is refreshed only when at least one row changed.
                int linhasAlteradas = ManipulaBD.alterTable(context, "harpa", values, Banco.ID + "=?"
                        , new String[]{"" + adapter.getItem(position).getId()});

                if (linhasAlteradas > 0) {
                    adapter.notifyDataSetChanged();
                }
            }

        });

        button1.setOnClickListener(v12 -> dialog.dismiss());

        // Shares the title, a blank line and the lyrics.
        buttonShare.setOnClickListener(v13 -> Utils.shareOption(context,
                adapter.getItem(position).getTitle() + "\n\n" +
                        adapter.getItem(position).getHino(), ""));

        dialog.show();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);
        super.onCreateOptionsMenu(menu, inflater);

        MenuItem item = menu.findItem(R.id.search);
        SearchView searchViewAndroidActionBar = (SearchView) item.getActionView();
        searchViewAndroidActionBar.setQueryHint(getString(R.string.hino1));

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // The bar uses the #663300 colour while collapsed; the expand listener turns it white and
        // collapse restores it.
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
                // Returning false leaves submit to the SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Filters on each keystroke, and returning true marks the change as handled.
                if (adapter != null) {
                    adapter.getFilter().filter(newText);
                }
                return true;
            }
        });
    }

}
