/*
 * Drives a Bible reading screen. It keeps the current book, chapter and verse position in fields,
 * loads that chapter's verses into a RecyclerView, and moves to the previous or next chapter when
 * the list is scrolled past its top or bottom. The constructor only seeds the position from an
 * optional verse, so load() must be called to fill the view. load() runs again after every change
 * of position, filter, score or note. Three header buttons open one shared single-choice dialog
 * for book, chapter or verse. A long press on a verse opens a note editor, and a click opens a
 * full-screen verse dialog with rating and share. Position changes are saved to preferences under
 * keys with the verse ID appended when it is nonzero.
 */
package com.cydedor.bibliaharpacrista;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

class ManipulaBiblia {

    private final Activity activity;
    private final View fragmentview;
    /**
     * Cached once per process and shared by every instance, so all of them see the same book list
     * after the first load. ListaDownload clears it when another version is chosen.
     */
    static ArrayList<Structs.Book> books;
    /**
     * index is the row picked in the open choice dialog, or -1 when none. livro is a zero-based
     * position in the books list. capitulo is one-based. versiculo is a zero-based row in the
     * verse list. ID is the passed verse's id, or 0, and suffixes the preference keys.
     */
    private int index, livro, capitulo, versiculo, ID;
    private MyRecyclerViewAdapterVersiculos adapter;
    /**
     * The optional verse that seeded the position. Its score colours the header buttons, and it is
     * kept in step when the verse dialog changes a rating.
     */
    private final Structs.Versos mVerse;
    private  ArrayList<Structs.Versos> versosArrayList;
    /**
     * Reset to false on every load and set to true on the first non-idle scroll state. This way
     * onScrolled only rewrites the verse button once a scroll has actually begun.
     */
    private boolean flag;
    /**
     * Static, so it is shared by all instances; each constructor resets it to false. When true,
     * load hides the header and the scroll listener skips chapter paging and the verse button
     * update.
     */
    private static boolean filterOn;

    /**
     * Reads the position only and does not build the view. With a null verse the position fields
     * keep their default 0.
     */
    ManipulaBiblia(Activity activity, View fragmentview, @Nullable Structs.Versos verse) {
        this.activity = activity;
        this.fragmentview = fragmentview;
        this.mVerse = verse;
        filterOn = false;
        loadPos();
    }

    /**
     * Rebuilds at once so the header visibility and scroll behaviour match the new value.
     */
    void setFilterOn(boolean on){
        filterOn = on;
        load();
    }

    private void loadPos() {

        //visualiza um dos versículos da busca ou
        //visualiza a partir da posição selecionada de acordo com o catálogo de favoritos.
        if (mVerse != null) {

            ID = mVerse.getId();
            livro = mVerse.getBook();
            capitulo = mVerse.getChapter();
            // Negative verse values such as -1 become row 0. Other values are used unchanged as
            // the row to scroll to.
            versiculo = mVerse.getVerse() > -1 ? mVerse.getVerse() : 0;

        }

    }

    @SuppressWarnings("all")
    private ArrayList<Structs.Book> getBooks(final Activity activity) {

        // The first caller triggers the database read; later calls from any instance get the
        // cached list.
        return books == null ? (books = ManipulaBD.carregaLivros(activity)) : books;

    }

    /**
     * Shows the header if it was hidden. Only when a verse ID is set does it paint all three
     * buttons by score 0 to 5; any other score leaves the backgrounds as they were.
     */
    private void setOnView(final @NonNull View view, final @NonNull Button livro, final @NonNull Button cap, final @NonNull Button verse) {
        if (view.getVisibility() == View.GONE)
            view.setVisibility(View.VISIBLE);
        if (ID > 0) {
            // The absolute value makes a score of -2 paint the same as 2.
            final int score = Math.abs(mVerse.getScore());

            if (score == 0) {
                livro.setBackgroundResource(R.drawable.button_layout_defalut);
                cap.setBackgroundResource(R.drawable.button_layout_defalut);
                verse.setBackgroundResource(R.drawable.button_layout_defalut);
            } else if (score == 1) {
                livro.setBackgroundResource(R.drawable.button_layout_purple);
                cap.setBackgroundResource(R.drawable.button_layout_purple);
                verse.setBackgroundResource(R.drawable.button_layout_purple);
            } else if (score == 2) {
                livro.setBackgroundResource(R.drawable.button_layout_blue);
                cap.setBackgroundResource(R.drawable.button_layout_blue);
                verse.setBackgroundResource(R.drawable.button_layout_blue);
            } else if (score == 3) {
                livro.setBackgroundResource(R.drawable.button_layout_lemon);
                cap.setBackgroundResource(R.drawable.button_layout_lemon);
                verse.setBackgroundResource(R.drawable.button_layout_lemon);
            } else if (score == 4) {
                livro.setBackgroundResource(R.drawable.button_layout_orange);
                cap.setBackgroundResource(R.drawable.button_layout_orange);
                verse.setBackgroundResource(R.drawable.button_layout_orange);
            } else if (score == 5) {
                livro.setBackgroundResource(R.drawable.button_layout_acent);
                cap.setBackgroundResource(R.drawable.button_layout_acent);
                verse.setBackgroundResource(R.drawable.button_layout_acent);
            }
        }
    }

    /**
     * Rebuilds the whole reading view from the current fields. It finds the views again,
     * reattaches the header listeners, queries the chapter and installs a fresh adapter. Any
     * exception ends the rebuild silently.
     */
    void load() {
        final ManipulaBD manipulaBD = new ManipulaBD();
        // Data to populate the RecyclerView with
        RecyclerView recyclerView = fragmentview.findViewById(R.id.rvItem);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        //Spinner p/ escolher livro.
        final View viewVersiculos = fragmentview.findViewById(R.id.biblia);
        final TextView txt01 = fragmentview.findViewById(R.id.txt01);
        final TextView txt02 = fragmentview.findViewById(R.id.txt02);
        final TextView txt03 = fragmentview.findViewById(R.id.txt03);
        final Button spiner_livro = fragmentview.findViewById(R.id.spiner_livro);
        final Button spiner_capitulo = fragmentview.findViewById(R.id.spiner_capitulo);
        final Button spiner_versiculo = fragmentview.findViewById(R.id.spiner_verso);
        spiner_livro.setOnClickListener(mSendClickListener_livro);
        spiner_capitulo.setOnClickListener(mSendClickListener_capitulo);
        spiner_versiculo.setOnClickListener(mSendClickListener_versiculo);
        try {

            // The book column is one-based while livro indexes the zero-based books list, hence
            // the +1. For example, livro 0 and capitulo 3 query "1" and "3".
            versosArrayList = manipulaBD.carregaVersos(
                    activity,
                    "book=? AND chapter=?",
                    new String[]{"" + (livro + 1), "" + capitulo},
                    null,
                    null);

            // A null result leaves the header and the current adapter untouched.
            if (versosArrayList != null) {
                flag = false;
                //para o caso flag de pesquisa
                if (!filterOn) {
                    setOnView(viewVersiculos, spiner_livro, spiner_capitulo, spiner_versiculo);

                    spiner_livro.setText(getBooks(activity).get(livro).getLivro());
                    spiner_capitulo.setText(String.valueOf(capitulo));
                    txt01.setText(Utils.getPrefs(activity).getString("sigla", activity.getString(R.string.sigla)));
                    // txt02 shows the chapter count of the current book and txt03 the number of
                    // verses loaded for this chapter.
                    txt02.setText(String.valueOf(getBooks(activity).get(livro).getCaps()));
                    txt03.setText(String.valueOf(versosArrayList.size()));
                    // Scrolls to the zero-based row, while the verse button shows it one-based:
                    // row 4 is labelled 5.
                    recyclerView.getLayoutManager().scrollToPosition(versiculo);
                    spiner_versiculo.setText(String.valueOf(versiculo + 1));
                } else {
                    viewVersiculos.setVisibility(View.GONE);
                }

                // A new adapter is made on each load, and getAdapter returns the one from the
                // latest load.
                adapter = new MyRecyclerViewAdapterVersiculos(activity, fragmentview,
                        versosArrayList, versiculo, getBooks(activity));

                recyclerView.setAdapter(adapter);

                // Each load replaces the listener of the load before, so one scroll runs it once.
                recyclerView.clearOnScrollListeners();
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // In filter mode the list is neither paged nor used to update the
                        // position.
                        if (filterOn) return;
                        //checa se o início da scrollview foi alcançado
                        if (!recyclerView.canScrollVertically(-1)) {
                            if (newState == RecyclerView.SCROLL_STATE_IDLE)
                                if (adapter.getIndex() == 1) {
                                    if (capitulo > 1) --capitulo;
                                    else if (livro > 0) {
                                        --livro;//livro anterior
                                        capitulo = getBooks(activity).get(livro).getCaps();//último capitulo
                                    }

                                    versiculo = 0;//inicia do primeiro
                                    // Book and chapter are saved before reloading so the same
                                    // position is restored next time.
                                    Utils.setPrefs(activity, "livro" + (ID != 0 ? ID : ""), livro);
                                    Utils.setPrefs(activity, "cap" + (ID != 0 ? ID : ""), capitulo);
                                    load();
                                }
                            //checa se o fim da scrollview foi alcançada
                        } else if (!recyclerView.canScrollVertically(1)) {
                            // The bottom is checked on SETTLING rather than IDLE, so it reacts
                            // while a fling ends at the last row. An index equal to the list size
                            // marks that last row.
                            if (newState == RecyclerView.SCROLL_STATE_SETTLING)
                                if (adapter.getIndex() == versosArrayList.size()) {
                                    // Advances within the book first, then to chapter 1 of the
                                    // next book. Past the last book it only shows a toast.
                                    if (capitulo < getBooks(activity).get(livro).getCaps()) {
                                        ++capitulo;
                                        versiculo = 0;
                                        Utils.setPrefs(activity, "livro" + (ID != 0 ? ID : ""), livro);
                                        Utils.setPrefs(activity, "cap" + (ID != 0 ? ID : ""), capitulo);
                                        load();
                                    } else if (livro < getBooks(activity).size() - 1) {
                                        ++livro;
                                        capitulo = 1;
                                        versiculo = 0;
                                        Utils.setPrefs(activity, "livro" + (ID != 0 ? ID : ""), livro);
                                        Utils.setPrefs(activity, "cap" + (ID != 0 ? ID : ""), capitulo);
                                        load();
                                    } else
                                        Utils.toaskAviso(activity, "FIM");
                                }
                        }
                        // Once idle, it stores the adapter index minus one, turning the one-based
                        // index into the zero-based row that versiculo uses. Any other state sets
                        // flag so onScrolled starts updating the verse button.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            Utils.setPrefs(activity, "pos" + (ID != 0 ? ID : ""), adapter.getIndex() - 1);
                        } else if (!flag) flag = true;
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Shows the adapter index directly, since the button label is one-based.
                        if (flag && !filterOn) {
                            //valor que o botão verso guarda
                            spiner_versiculo.setText(String.valueOf(adapter.getIndex()));
                        }
                    }
                });

                // A click builds the full-screen verse dialog, and a long press opens the note
                // editor for that row.
                adapter.setClickListener((view, position) -> new ShowVersiculo(activity, adapter.getItem(position)));

                adapter.setLongClickListener((view, position) -> showEditAnot(adapter.getItem(position)));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Opens the picker with the current book preselected. Type 1 makes OK change the book.
     */
    private final View.OnClickListener mSendClickListener_livro = v ->
            showListChoice1(getBooks(ManipulaBiblia.this.activity), livro, 1);

    /**
     * Chapter labels are wrapped in Book objects because the picker adapter takes a Book list. A
     * book with 50 chapters yields 50 items, and capitulo - 1 converts the chapter to its
     * zero-based row.
     */
    private final View.OnClickListener mSendClickListener_capitulo = v -> {
        //Convertendo os valores em benefício da dialog
        try {
            final ArrayList<Structs.Book> itens = new ArrayList<>();
            for (int i = 0; i < getBooks(ManipulaBiblia.this.activity).get(livro).getCaps(); ++i) {
                final Structs.Book book = new Structs.Book();
                book.setLivro(ManipulaBiblia.this.activity.getString(R.string.chapter) + ": " + (i + 1));
                itens.add(book);
            }
            showListChoice1(itens, capitulo - 1, 2);
        } catch (Exception e) {
        }
    };

    /**
     * Builds one label per loaded verse. An exception here, such as when no list has been loaded
     * yet, is swallowed and no dialog opens.
     */
    private final View.OnClickListener mSendClickListener_versiculo = v -> {
        //Convertendo os valores em benefício da dialog
        try {
            final ArrayList<Structs.Book> itens = new ArrayList<>();
            for (int i = 0; i < versosArrayList.size(); ++i) {
                final Structs.Book book = new Structs.Book();
                book.setLivro(ManipulaBiblia.this.activity.getString(R.string.verse) + ": " + (i + 1));
                itens.add(book);
            }
            showListChoice1(itens, versiculo, 3);
        } catch (Exception e) {
        }
    };

    /**
     * The single-choice dialog shared by the three pickers. value is the zero-based row to
     * preselect and title, and type selects what OK changes: 1 book, 2 chapter, 3 verse. The index
     * field is reset to -1 here, so pressing OK without tapping a row just closes the dialog.
     */
    private void showListChoice1(final ArrayList<Structs.Book> dados, final int value, final int type) {

        final Dialog dialogo = new Dialog(activity);//cria dialog.
        dialogo.requestWindowFeature(Window.FEATURE_NO_TITLE);//Anula o título "Dialog"
        dialogo.setCanceledOnTouchOutside(false);
        dialogo.setContentView(R.layout.choice1);
        Objects.requireNonNull(dialogo.getWindow()).setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final TextView txt01 = dialogo.findViewById(R.id.title);
        final Button spiner_ok = dialogo.findViewById(R.id.spiner_ok);
        RecyclerView recyclerView = dialogo.findViewById(R.id.rvItem);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.getLayoutManager().scrollToPosition(value);
        // The title starts at the preselected label. A value outside dados throws here before the
        // dialog is shown.
        txt01.setText(dados.get(value).getLivro());
        MyRecyclerViewAdapterChoice1 adapterCh = new MyRecyclerViewAdapterChoice1(activity, dados);
        recyclerView.setAdapter(adapterCh);
        index = -1;
        // The lambda parameter index shadows the field, so this.index holds the tapped row.
        // Tapping a different row restyles the OK button.
        adapterCh.setClickListener((view, index) -> {
            if (this.index!=index){
                this.index = index;
                spiner_ok.setBackgroundResource(R.drawable.button_layout_defalut);
            }
            txt01.setText(dados.get(index).getLivro());
        });
        spiner_ok.setOnClickListener(view -> {
            if (index > -1) {
                switch (type) {
                    case 1:
                        try {
                            // A new book resets the chapter to 1 and the row to 0, saves all three
                            // values and reloads. Picking the same book only closes the dialog.
                            if (livro != index) {
                                livro = index;//Só carrega se ouver alteração
                                Utils.setPrefs(activity, "livro" + (ID != 0 ? ID : ""), livro);
                                capitulo = 1;//sempre inicia capitulo 1
                                Utils.setPrefs(activity, "cap" + (ID != 0 ? ID : ""), capitulo);
                                versiculo = 0;//inicia do primeiro
                                Utils.setPrefs(activity, "pos" + (ID != 0 ? ID : ""), versiculo);
                                load();
                            }
                        } catch (Exception e) {
                        }
                        break;
                    case 2:
                        try {
                            // Rows are zero-based and chapters one-based, so row 4 selects chapter
                            // 5.
                            if (capitulo != index + 1) {
                                capitulo = index + 1;//Só carrega se ouver alteração
                                Utils.setPrefs(activity, "cap" + (ID != 0 ? ID : ""), capitulo);
                                versiculo = 0;//inicia do primeiro
                                Utils.setPrefs(activity, "pos" + (ID != 0 ? ID : ""), versiculo);
                                load();
                            }
                        } catch (Exception e) {}
                        break;
                    case 3:
                        try {
                            // The verse row maps directly to versiculo, and load then scrolls to
                            // it.
                            if (versiculo != index) {
                                versiculo = index;//Só carrega se ouver alteração
                                Utils.setPrefs(activity, "pos" + (ID != 0 ? ID : ""), versiculo);
                                load();
                            }
                        } catch (Exception e) {}
                        break;
                }
            }
            // OK always closes the dialog, whether or not anything changed.
            dialogo.dismiss();
        });
        dialogo.show();
    }

    /**
     * Null until a load has created an adapter.
     */
    MyRecyclerViewAdapterVersiculos getAdapter() {
        return adapter;
    }

    /**
     * Edits the note linked to a verse, pre-filled when the verse's anot id is positive. On OK,
     * text with no linked note inserts a row, text with a note updates it, and empty text deletes
     * the current anot id. Cancel just closes.
     */
    private void showEditAnot(final Structs.Versos versos) {

        final Dialog dialogo = new Dialog(activity);//cria dialog.
        dialogo.requestWindowFeature(Window.FEATURE_NO_TITLE);//Anula o título "Dialog"
        dialogo.setCanceledOnTouchOutside(false);
        dialogo.setContentView(R.layout.anotacao);//conteudo da dialog
        Objects.requireNonNull(dialogo.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        final Button btn01 = dialogo.findViewById(R.id.btn01);//botão cancelar
        final Button btn02 = dialogo.findViewById(R.id.btn02);//botão ok
        final EditText escrever2 = dialogo.findViewById(R.id.escrever2);

        if (versos.getAnot() > 0) {
            escrever2.setText(ManipulaBD.getAnot(activity, versos.getAnot()));
        }

        btn01.setOnClickListener(view -> dialogo.dismiss());

        btn02.setOnClickListener(view -> {

            int value = 0;
            final ContentValues anot = new ContentValues();//nome anotação padrão
            // The default title is "Book chapter:verse". The verse's book is one-based, so it is
            // reduced by one to index the list and clamped to 0.
            anot.put("title", getBooks(activity).get(versos.getBook() > 0 ? versos.getBook() - 1 : 0).getLivro() + " " + versos.getChapter() + ":" + versos.getVerse());
            anot.put("name", escrever2.getText().toString());

            if (versos.getAnot() == 0 && !escrever2.getText().toString().isEmpty())//inserir
                value = ManipulaBD.insertTable(activity, "table_anot", anot);
            //editar
            else if (!escrever2.getText().toString().isEmpty()) {
                // A successful update yields the note's own id; a failed one yields 0, so the
                // verse row is left alone.
                value = ManipulaBD.alterTable(activity, "table_anot", anot, "id=?", new String[]{"" + versos.getAnot()}) > 0 ? versos.getAnot() : 0;
                //deletar
            } else if (ManipulaBD.deleteRegistro(activity, "table_anot", versos.getAnot()))
                value = versos.getAnot();

            // The verse row's anot column then gets the new note id, or 0 when the text was
            // emptied to unlink it. The table name comes from the "default" preference, falling
            // back to a string resource.
            if (value > 0) {//value é um int com o id registrado
                final ContentValues contentValues = new ContentValues();
                contentValues.put("anot", !escrever2.getText().toString().isEmpty() ? value : 0);

                if (ManipulaBD.alterTable(activity, Utils.getPrefs(activity).getString("default",
                        activity.getString(R.string.TABLE_BIBLE)),
                        contentValues, "id=?", new String[]{"" + versos.getId()}) > 0) {

                    Utils.toaskAviso(activity, "sucess");
                    // Reloads at the edited verse: verse 7 becomes row 6.
                    versiculo = versos.getVerse() - 1;
                    load();//recarregar dados
                } else {//mensagem de erro
                    Utils.toaskAviso(activity, "err");//anot save failed
                }
            }
            // The editor closes whether or not the save succeeded.
            dialogo.dismiss();
        });
        dialogo.show();
    }

    //mensagem aberta quando o item versiculo for clicado:
    class ShowVersiculo {
        Dialog dialogo;

        /**
         * The dialog is built and shown as soon as this object is constructed. It holds the verse
         * text and reference, a rating bar that saves the score, a close button and a share
         * button.
         */
        ShowVersiculo(final Activity activity, final Structs.Versos versos) {
            dialogo = new Dialog(activity, R.style.FullScreenDialog);//cria dialog.
            dialogo.requestWindowFeature(Window.FEATURE_NO_TITLE);//Anula o título "Dialog"
            dialogo.setContentView(R.layout.customwindowverse);//conteudo da dialog
            dialogo.setCanceledOnTouchOutside(false);
            Window window = dialogo.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            }
            //btn dialog
            final TextView txt02 = dialogo.findViewById(R.id.textView2);//verse
            final TextView txt03 = dialogo.findViewById(R.id.textView3);//book
            final ImageButton btn01 = dialogo.findViewById(R.id.btn01);
            final ImageButton btn02 = dialogo.findViewById(R.id.btn02);

            txt02.setText(versos.getText());
            txt02.setTextColor(Color.BLACK);
            // The book is one-based in the verse, so it is reduced by one and clamped to 0 before
            // indexing the books list.
            txt03.setText(getBooks(activity).get(versos.getBook() > 0 ? versos.getBook() - 1 : 0).getLivro()+ " " + versos.getChapter() + ":" + versos.getVerse());
            txt03.setTextColor(Color.BLACK);

            final RatingBar btn00 = dialogo.findViewById(R.id.btn00);
            btn00.setProgressTintList(ColorStateList.valueOf(Utils.getColor(versos.getScore())));
            btn00.setRating(versos.getScore());
            // The listener is attached after setRating, so showing the current score does not
            // trigger a save. The equality check skips re-saving an unchanged rating.
            btn00.setOnRatingBarChangeListener((btn, rating, byUser) -> {
                //obetendo a variavel do ratingbar
                if (versos.getScore() != rating){
                // Fractional ratings are truncated, e.g. 3.5 becomes 3.
                final int rateValue = (int) rating;
                //altera cor do ratingbar de acordo com seu valor:
                btn00.setProgressTintList(ColorStateList.valueOf(Utils.getColor(rateValue)));
                ContentValues contentValues = new ContentValues();
                versos.setScore(rateValue);
                // Updating mVerse lets setOnView recolour the header with the new score on the
                // reload below.
                if (mVerse != null) mVerse.setScore(rateValue);
                contentValues.put("score",versos.getScore());
                    if (ManipulaBD.alterTable(activity, Utils.getPrefs(activity).getString(
                            "default", activity.getString(R.string.TABLE_BIBLE)), contentValues,
                        "id=?", new String[]{"" + versos.getId()}) > 0) {
                    // Only after a successful save does it reload at the rated verse and possibly
                    // ask for an in-app review. The prompt is then marked as shown.
                    versiculo = versos.getVerse() - 1;
                    load();

                    if (RateAppHelper.shouldAskForRating(activity)) {
                        Utils.showInAppReview(activity);
                        RateAppHelper.markPromptShown(activity);
                    }

                }
            }

            });

            btn01.setOnClickListener(v -> {
                dialogo.dismiss();
            });

            // Shares the verse text together with its reference label, then closes the dialog.
            btn02.setOnClickListener(v -> {
                Utils.shareOption(
                        activity,
                        versos.getText(),
                        getBooks(activity).get(versos.getBook() > 0 ? versos.getBook() - 1 : 0).getLivro() + " " + versos.getChapter() + ":" + versos.getVerse());
                dialogo.dismiss();
            });
            dialogo.show();
        }
    }

}
