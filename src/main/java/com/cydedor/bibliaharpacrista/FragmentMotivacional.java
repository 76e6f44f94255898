/*
 * Shows a list of entries from ManipulaBD.carregaListaAjuda. Tapping one loads its texts on a
 * background thread and then opens a full-screen dialog that lists them. Each dialog row's title
 * combines a Versos record with its book name from ManipulaBD.carregaLivros, and tapping a row
 * shares that title. The list adapter is kept in a field so show can read the tapped entry's title
 * for the dialog header. Users without premium get an ad in the dialog, which switches from one ad
 * view to the other when no ad fills.
 */
package com.cydedor.bibliaharpacrista;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FragmentMotivacional extends Fragment {

    /**
     * Adapter of the main list. show reads the tapped entry's title from it, so it must be
     * assigned in onCreateView before any click can arrive.
     */
    private MyRecyclerViewAdapterHinos adapter;

    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_hinos, container, false);
        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);

        final Activity activity = getActivity();
        TextView title = view.findViewById(R.id.title);

        ArrayList<Structs.Hino> hinos = new ManipulaBD().carregaListaAjuda(activity);

        title.setText(getString(R.string.title_espec));

        adapter = new MyRecyclerViewAdapterHinos(activity, hinos,0);
        final RecyclerView recyclerView = view.findViewById(R.id.rvItem);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);

        // The tap passes the zero-based row position to show, which turns it into a one-based
        // query key.
        adapter.setClickListener((view1, position) -> show(activity, position));
        adapter.setLongClickListener((view12, position) -> {
        });
        return view;
    }



    /**
     * Runs the text query off the main thread and then posts back to the main thread to build the
     * dialog. A progress dialog covers the wait.
     */
    private void show(final Activity activity, final  int position){
        final ArrayList<Structs.Versos> versosArrayList = new ArrayList<>();
        final ManipulaBD manipulaBD = new ManipulaBD();

        final ProgressDialog_ progress = new ProgressDialog_(activity);
        progress.setMessage(getString(R.string.loading));
        progress.show();

        // Each tap creates a new single-thread executor. shutdown at the end only refuses new
        // tasks, so the queued query still runs and the thread then ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        final Handler handler = new Handler(Looper.getMainLooper());

        // The query key is the row position plus one, as a string, so row 0 asks for "1". Results
        // go into versosArrayList, which only the posted block reads afterwards.
        executor.execute(() ->
        {
            // background work here
            versosArrayList.addAll(manipulaBD.getListaTextos(activity,(position+1)+""));
            // View and dialog work must run on the main looper, so it is posted through this
            // handler.
            handler.post(() -> {
                // UI Thread work here
                if (!activity.isFinishing()) {
                    // If the progress dialog is no longer showing when results arrive, nothing is
                    // built and the results are dropped. The isFinishing check above keeps a
                    // closing activity from being touched.
                    if (progress.isShowing()) {
                        progress.dismiss();

                        final ArrayList<Structs.Book> livrosArrayList = ManipulaBD.carregaLivros(activity);
                        final ArrayList<Structs.Hino> hinoArrayList = new ArrayList<>();

                        for (int i = 0; i < versosArrayList.size(); i++) {

                            Structs.Hino hino = new Structs.Hino();

                            // There are two title forms, each followed by a blank line and the
                            // text. With verse 0 the reference reads chapter ":1-" score, so book
                            // "Salmos", chapter 23 and score 6 give "Salmos 23:1-6". Otherwise it
                            // reads chapter ":" verse "-" testament.
                            if (versosArrayList.get(i).getVerse() == 0) {
                                // Book numbers are one-based, so book 3 reads index 2. Book 0 or
                                // below falls back to index 0 instead of -1.
                                hino.setTitle(livrosArrayList.get((versosArrayList.get(i).getBook()>0)?versosArrayList.get(i).getBook()-1:0).getLivro() + " " +
                                        versosArrayList.get(i).getChapter() + ":" + "1-" +
                                        versosArrayList.get(i).getScore() + "\n\n" +
                                        versosArrayList.get(i).getText());

                            } else {
                                hino.setTitle(livrosArrayList.get((versosArrayList.get(i).getBook()>0)?versosArrayList.get(i).getBook()-1:0).getLivro() + " " +
                                        versosArrayList.get(i).getChapter() + ":" +
                                        versosArrayList.get(i).getVerse() + "-" +
                                        versosArrayList.get(i).getTestament() + "\n\n" +
                                        versosArrayList.get(i).getText());
                            }
                            hinoArrayList.add(hino);
                        }

                        // The dialog reuses the fragment_hinos layout, so the same ids (title,
                        // rvItem, btn01 and the ad views) are found inside it.
                        final Dialog dialogo = new Dialog(activity, R.style.FullScreenDialog);

                        dialogo.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialogo.setContentView(R.layout.fragment_hinos);
                        // An outside touch does not close the dialog; btn01 dismisses it.
                        dialogo.setCanceledOnTouchOutside(false);
                        Window window = dialogo.getWindow();

                        if (window != null) {
                            // The window is sized after setContentView so the dialog fills the
                            // screen on a white background.
                            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                        }

                        // With premium active, no ad is requested and both ad views stay as the
                        // layout defines them.
                        if(!SubscriptionManager.getInstance(activity).isPremiumActive()) {
                            AdView mAdView = dialogo.findViewById(R.id.adView_smart);
                            // The smart ad view is shown first and the banner hidden. The listener
                            // below swaps them only on a no-fill error.
                            dialogo.findViewById(R.id.adView_smart).setVisibility(View.VISIBLE);
                            dialogo.findViewById(R.id.adView_banner).setVisibility(View.GONE);
                            mAdView.setAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    // Only NO_FILL (code 3) swaps the visible slot to the banner.
                                    // Other errors leave the layout unchanged.
                                    if(loadAdError.getCode()== AdRequest.ERROR_CODE_NO_FILL){
                                        mAdView.destroy();
                                        // The activity may close while the ad is loading, so in
                                        // that case the swap and the second request are skipped.
                                        if (!activity.isFinishing()) {
                                            dialogo.findViewById(R.id.adView_smart).setVisibility(View.GONE);
                                            dialogo.findViewById(R.id.adView_banner).setVisibility(View.VISIBLE);
                                            AdRequest adRequest = new AdRequest.Builder().build();
                                            ((AdView) dialogo.findViewById(R.id.adView_banner)).loadAd(adRequest);
                                        }
                                    }
                                }
                            });
                            AdRequest adRequest = new AdRequest.Builder().build();
                            mAdView.loadAd(adRequest);
                        }

                        ImageButton btn01 = dialogo.findViewById(R.id.btn01);
                        btn01.setOnClickListener(view -> dialogo.dismiss());

                        dialogo.findViewById(R.id.buttoncancel).setVisibility(View.VISIBLE);

                        TextView title = dialogo.findViewById(R.id.title);

                        // The header is the tapped entry's title, ": " and the row count, for
                        // example "Salmos: 12".
                        title.setText(adapter.getItem(position).getTitle()+": "+hinoArrayList.size());

                        MyRecyclerViewAdapterHinos adapter2 = new MyRecyclerViewAdapterHinos(activity, hinoArrayList,1);

                        RecyclerView recyclerView = dialogo.findViewById(R.id.rvItem);
                        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                        recyclerView.setAdapter(adapter2);

                        // Tapping a row shares its whole title string, which holds both the
                        // reference and the text, with an empty second argument.
                        adapter2.setClickListener((view1, pos) -> Utils.shareOption(activity, hinoArrayList.get(pos).getTitle(),""));
                        dialogo.findViewById(R.id.btn01).setOnClickListener(view -> dialogo.dismiss());

                        dialogo.show();
                    }
                }
            });
        });
        executor.shutdown();
    }


    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

}
