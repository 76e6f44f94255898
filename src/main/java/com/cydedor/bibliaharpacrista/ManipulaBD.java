/*
 * Wraps the app's SQLite database in helpers that read Bible verses, books, hymns, annotation
 * lists and versions into the Structs model objects, and that count, update, insert and delete
 * rows. The verse readers take the verse table name from the "default" shared preference, falling
 * back to the TABLE_BIBLE string resource, so they follow whichever Bible table is selected.
 * customInsertTable builds such a table from a JSON array. versoDoDia and getListaTextos turn rows
 * of the espec table into verse ranges, which they load through carregaVersos. Except
 * fetchPlacesCount, the read methods return an empty or partly filled result instead of throwing
 * when the context is null or a query fails.
 */
package com.cydedor.bibliaharpacrista;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cydedor.bibliaharpacrista.Structs.Book;
import com.cydedor.bibliaharpacrista.Structs.Hino;
import com.cydedor.bibliaharpacrista.Structs.Versoes;
import com.cydedor.bibliaharpacrista.Structs.Versos;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every method registers a new Banco with DatabaseManager and pairs openDatabase with
 * closeDatabase in a finally block, so the close also runs on failure.
 */
public class ManipulaBD {

    /**
     * Counts the rows of any table that match an optional where clause; a null whereClause counts
     * every row. The query asks for all columns (null projection) because only getCount is used.
     * There is no catch, so a failing query propagates to the caller after the finally block runs.
     */
    public int fetchPlacesCount(Context context, String tabella, String whereClause, String[] whereArgs){
        DatabaseManager.initializeInstance(new Banco(context));
        DatabaseManager instance = DatabaseManager.getInstance();
        SQLiteDatabase db = instance.openDatabase();
        Cursor c;
        int total_rows;
        try {
            c = db.query(tabella,null, whereClause, whereArgs, null, null, null, null);
            total_rows = c.getCount();
        } finally {
            instance.closeDatabase();
        }
        // The cursor is closed only after closeDatabase has run in the finally block, and only on
        // the success path, since an exception skips this point.
        if (c != null){
            c.close();
        }
        return total_rows;
    }

    /**
     * Returns the number of rows the update changed. Any exception is swallowed and reported as 0,
     * so a caller cannot tell a failure from a where clause that matched nothing.
     */
    static int alterTable(Context context, String tabela, ContentValues contentValues, String whereClause, String[] whereArgs){
        DatabaseManager.initializeInstance(new Banco(context));
        DatabaseManager instance = DatabaseManager.getInstance();
        SQLiteDatabase db = instance.openDatabase();
        int rows=0;
        try {
            rows = db.update(tabela, contentValues, whereClause, whereArgs);
            return rows;
        } catch (Exception e){
            return 0;
        } finally {
            instance.closeDatabase();
        }
    }

    /**
     * Returns the new row id narrowed from long to int, or -1 when insertOrThrow fails. The empty
     * string is passed as the null-column hack argument. The closeDatabase in the finally block
     * still runs before the -1 is returned.
     */
    static int insertTable(Context context, String tabela, ContentValues contentValues){
        DatabaseManager.initializeInstance(new Banco(context));
        DatabaseManager instance = DatabaseManager.getInstance();
        SQLiteDatabase db = instance.openDatabase();
        long linhaId;
        try {
            linhaId = db.insertOrThrow(tabela, "", contentValues);
        } catch (Exception e){
            return -1;
        } finally {
            instance.closeDatabase();
        }
        return (int)linhaId;
    }

    /**
     * Deletes by Banco.ID, with the id concatenated into the where clause rather than bound as an
     * argument. The result only says whether delete threw: an id that matches no row still returns
     * true, because the deleted-row count is ignored.
     */
    static boolean deleteRegistro(Context context, String tabela, int id){
        DatabaseManager.initializeInstance(new Banco(context));
        DatabaseManager instance = DatabaseManager.getInstance();
        SQLiteDatabase db = instance.openDatabase();
        String query = Banco.ID +"="+id;
        try {
            db.delete(tabela, query, null);
        } catch (Exception e){
            return false;
        } finally {
            instance.closeDatabase();
        }
        return true;
    }

    /**
     * Rebuilds nomeTabela from scratch by dropping it and recreating it with the verse schema,
     * then fills it from a JSON array of books. Each book holds "abbrev" and a "chapters" array.
     * Book i becomes book number i+1. On any exception the half-filled table is dropped again and
     * false is returned, so a caller sees either a complete table or none.
     */
    public boolean customInsertTable (Context context, String nomeTabela, JSONArray bibliaSbl){
        DatabaseManager.initializeInstance(new Banco(context));
        DatabaseManager instance = DatabaseManager.getInstance();
        SQLiteDatabase db = instance.openDatabase();
        try {
            db.execSQL("DROP TABLE IF EXISTS " + nomeTabela);
            // The anot column is created but never filled by the INSERTs below, so each verse row
            // leaves it to its default. The foreign key on book points at books(id), which matches
            // the 1-based book numbers written below.
            db.execSQL(String.format("create table IF NOT EXISTS %s (%s integer primary key autoincrement, %s String, %s integer, %s integer, %s integer, %s integer, %s String, %s integer, %s integer, FOREIGN KEY (book) REFERENCES books(id));", nomeTabela, Banco.ID, Banco.VERSION, Banco.TESTAMENT, Banco.BOOK, Banco.CHAPTER, Banco.VERSE, Banco.TEXT, Banco.SCORE, Banco.ANOT));
            for (int i = 0; i < bibliaSbl.length(); i++){
                JSONObject livro = bibliaSbl.getJSONObject(i);
                String abrev = livro.get("abbrev").toString();
                JSONArray caps = livro.getJSONArray("chapters");
                for(int c = 0; c < caps.length();c++){
                    JSONObject capitulo = caps.getJSONObject(c);
                    // Each element of the chapters array is an object keyed by its own 1-based
                    // chapter number, so element c is read through the key c+1; element 0 must
                    // hold key "1".
                    JSONObject versos = capitulo.getJSONObject(""+(c+1));
                    // One multi-row INSERT is built per chapter, so each chapter costs a single
                    // execSQL call instead of one per verse.
                    String insert = "INSERT INTO "+nomeTabela+" ("+Banco.VERSION+", "+Banco.TESTAMENT+", "+Banco.BOOK+", "+Banco.CHAPTER+", "+Banco.VERSE+", "+Banco.TEXT+", "+Banco.SCORE+") VALUES ";

                    // Verse keys are probed as "1", "2", … up to "199", and the first missing key
                    // ends the chapter. Any verses numbered after a gap, or above 199, are never
                    // inserted.
                    for (int j = 1; j < 200; j ++){
                        if (versos.has(""+j)){
                            // Every verse after the first needs a comma before its VALUES tuple.
                            // Verse 1 is always the first tuple, because a chapter without key "1"
                            // is discarded below.
                            if (j!=1){
                                insert += ", ";
                            }
                            String texto = versos.get(""+j).toString();
                            // The text is stripped of every brace, square bracket and parenthesis
                            // before it is stored.
                            texto = texto.replace ("{", "");
                            texto = texto.replace ("[", "");
                            texto = texto.replace ("]", "");
                            texto = texto.replace ("(", "");
                            texto = texto.replace (")", "");
                            texto = texto.replace ("}", "");
                            // The pattern is greedy and does not match across line breaks. For "a
                            // «b» c «d» e" it removes everything from the first « to the last »,
                            // leaving "a  e".
                            texto = texto.replaceAll ("«.*»", "");
                            // escape quotes for the SQL string literal
                            texto = texto.replace ("'", "''");
                            int testamento=1;
                            // Book numbers 1 to 39 are stored as testament 1, and book 40 onward
                            // as testament 2. For example, i = 38 gives book 39 and testament 1,
                            // while i = 39 gives book 40 and testament 2.
                            if ((i+1)>=40){
                                testamento=2;
                            }
                            // Values are spliced into the SQL text, which is why quotes in the
                            // abbreviation and the text are doubled first. The score column starts
                            // at 0 for every verse.
                            insert+=String.format("('%s', %s, %s, %s, %s, '%s', %s)", abrev.replace("'", "''"), testamento, (i+1), (c+1), j, texto, 0);
                        } else{
                            // A missing key after at least one verse closes the statement with a
                            // semicolon. A missing verse 1 instead blanks the statement, so the
                            // chapter inserts nothing.
                            if (j>1){
                                insert += "; ";
                            }else {
                                insert = "";
                            }
                            break;
                        }
                    }
                    // The emptiness check skips chapters that produced no tuples, since an INSERT
                    // with an empty VALUES list would fail.
                    if(!insert.equals("")){
                        db.execSQL(insert);
                    }
                }
            }
            return true;
        }catch (Exception e){
            System.out.println("erro insert bb"+e );
            // This drop runs inside the catch, so any exception it throws replaces the false
            // result. closeDatabase in the finally block still runs.
            db.execSQL("DROP TABLE IF EXISTS " + nomeTabela);
            return false;
        } finally {
            instance.closeDatabase();
        }
    }

    /**
     * Sets the status column of the versao row whose id matches, binding the id as a selection
     * argument. Failures are silently ignored and nothing is reported back, so callers cannot tell
     * whether the row changed.
     */
    public void alterStatusVersao(Context contextActivity, String id, String status){
        DatabaseManager.initializeInstance(new Banco(contextActivity));
        DatabaseManager instance = DatabaseManager.getInstance();
        SQLiteDatabase db = instance.openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("status", status);
        String selection = Banco.ID+"=?";
        String[] selectionArgs = {id};
        try {
            db.update("versao", cv, selection, selectionArgs);
        }catch (Exception ignored){
        }finally {
            instance.closeDatabase();
        }
    }

    /**
     * Loads verses from the currently selected Bible table, with selection, selectionArgs, orderBy
     * and limit passed straight to the query; null values mean no filter, no ordering and no
     * limit. A null context returns an empty list without touching the database. If a row fails to
     * map, the verses read before it are still returned.
     */
    public ArrayList<Versos> carregaVersos(Context contextActivity, String selection, String[] selectionArgs, String orderBy, String limit) {
        ArrayList<Versos> listaVersos = new ArrayList<>();
        if (contextActivity != null) {
            DatabaseManager.initializeInstance(new Banco(contextActivity));
            DatabaseManager instance = DatabaseManager.getInstance();
            Cursor cursor = null;
            try {
                SQLiteDatabase db = instance.openDatabase();
                String[] campos = {"id", "version", "testament", "book", "chapter", "verse", "text", "score", "anot"};
                SharedPreferences settings = Utils.getPrefs(contextActivity);
                // If the "default" preference is unset, the TABLE_BIBLE resource names the table.
                // The name is used as given in the query.
                String strBiblia = settings.getString("default", contextActivity.getString(R.string.TABLE_BIBLE));

                cursor = db.query(strBiblia, campos, selection, selectionArgs, null, null, orderBy, limit);
                while (cursor != null && cursor.moveToNext()) {
                    Versos vers = new Versos();
                    vers.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                    vers.setVersion(cursor.getString(cursor.getColumnIndexOrThrow("version")));
                    vers.setTestament(cursor.getInt(cursor.getColumnIndexOrThrow("testament")));
                    vers.setBook(cursor.getInt(cursor.getColumnIndexOrThrow("book")));
                    vers.setChapter(cursor.getInt(cursor.getColumnIndexOrThrow("chapter")));
                    vers.setVerse(cursor.getInt(cursor.getColumnIndexOrThrow("verse")));
                    vers.setText(cursor.getString(cursor.getColumnIndexOrThrow("text")));
                    vers.setScore(cursor.getInt(cursor.getColumnIndexOrThrow("score")));
                    vers.setAnot(cursor.getInt(cursor.getColumnIndexOrThrow("anot")));
                    listaVersos.add(vers);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (instance != null) {
                    instance.closeDatabase();
                }
            }
        }
        return listaVersos;
    }

    /**
     * Picks one random entry from the espec table with the fixed idlist "51" and expands it into
     * verse text. With no context or no matching row, the returned Versos is a fresh object with
     * no fields set.
     */
    public Versos versoDoDia(Context contextActivity){
        Versos vers = new Versos();
        if (contextActivity != null) {
            DatabaseManager.initializeInstance(new Banco(contextActivity));
            DatabaseManager instance = DatabaseManager.getInstance();
            Cursor cursor = null;
            try {
                SQLiteDatabase db = instance.openDatabase();
                String query = "SELECT * FROM espec WHERE idlist = ? ORDER BY RANDOM() LIMIT 1";
                cursor = db.rawQuery(query, new String[]{"51"});
                if (cursor != null && cursor.moveToFirst()){
                    // Passage bounds are kept in the Versos fields: idbook and idcap go to book
                    // and chapter, initv to verse, and the end verse fimv is held in the testament
                    // field.
                    vers.setBook(cursor.getInt(cursor.getColumnIndexOrThrow("idbook")));
                    vers.setChapter(cursor.getInt(cursor.getColumnIndexOrThrow("idcap")));
                    vers.setVerse(cursor.getInt(cursor.getColumnIndexOrThrow("initv")));
                    vers.setTestament(cursor.getInt(cursor.getColumnIndexOrThrow("fimv")));
                    String where;
                    String[] args;
                    // An initv of 0 means the whole chapter. Otherwise the range is inclusive:
                    // initv 16 and fimv 18 selects verses 16, 17 and 18.
                    if (vers.getVerse() == 0){
                        where = "book=? AND chapter=?";
                        args = new String[]{String.valueOf(vers.getBook()), String.valueOf(vers.getChapter())};
                    }else{
                        where = "book=? AND chapter=? AND verse>=? AND verse<=?";
                        args = new String[]{String.valueOf(vers.getBook()), String.valueOf(vers.getChapter()), String.valueOf(vers.getVerse()), String.valueOf(vers.getTestament())};
                    }
                    // The nested carregaVersos call runs its own initialize, open and close on
                    // DatabaseManager while this method's cursor is still open. This method's own
                    // close in the finally block is therefore still needed.
                    ArrayList<Versos> arrRet = carregaVersos(contextActivity, where, args, null, null);
                    String text = "";
                    for (Versos v : arrRet){
                        // The verse texts are joined with single spaces, and trim removes the
                        // trailing space. If the range matches no verses, the text ends up as the
                        // empty string.
                        text +=v.getText()+" ";
                    }
                    vers.setText(text.trim());
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (instance != null){
                    instance.closeDatabase();
                }
            }
        }
        return vers;
    }

    /**
     * Returns the first verse in the selected Bible table whose anot column equals the given
     * value. Score and anot are not copied into the result. With no context or no match, an empty
     * Versos comes back.
     */
    static Versos getVerse(Context contextActivity, int anot){
        Versos vers = new Versos();
        if (contextActivity != null) {
            DatabaseManager.initializeInstance(new Banco(contextActivity));
            DatabaseManager instance = DatabaseManager.getInstance();
            Cursor cursor = null;
            try {
                SQLiteDatabase db = instance.openDatabase();
                SharedPreferences settings = Utils.getPrefs(contextActivity);
                String strBiblia = settings.getString("default", contextActivity.getString(R.string.TABLE_BIBLE));
                // The table name comes from a preference and is concatenated into the SQL, while
                // the anot value is bound as a parameter.
                String query = "SELECT * FROM "+strBiblia+" WHERE anot = ? LIMIT 1";
                cursor = db.rawQuery(query, new String[]{String.valueOf(anot)});
                if (cursor != null && cursor.moveToFirst()){
                    vers.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                    vers.setVersion(cursor.getString(cursor.getColumnIndexOrThrow("version")));
                    vers.setTestament(cursor.getInt(cursor.getColumnIndexOrThrow("testament")));
                    vers.setBook(cursor.getInt(cursor.getColumnIndexOrThrow("book")));
                    vers.setChapter(cursor.getInt(cursor.getColumnIndexOrThrow("chapter")));
                    vers.setVerse(cursor.getInt(cursor.getColumnIndexOrThrow("verse")));
                    vers.setText(cursor.getString(cursor.getColumnIndexOrThrow("text")));
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (instance != null){
                    instance.closeDatabase();
                }
            }
        }
        return vers;
    }

    /**
     * Expands every espec row with the given idList into one Versos that holds the passage's text,
     * using the same book, chapter and range rules as versoDoDia. The score field is reused to
     * carry the number of verses found.
     */
    public ArrayList<Versos> getListaTextos(Context contextActivity, String idList){
        ArrayList<Versos> arrVers = new ArrayList<>();
        if (contextActivity != null) {
            DatabaseManager.initializeInstance(new Banco(contextActivity));
            DatabaseManager instance = DatabaseManager.getInstance();
            Cursor cursor = null;
            try {
                SQLiteDatabase db = instance.openDatabase();
                String query = "SELECT * FROM espec WHERE idlist = ?";
                cursor = db.rawQuery(query, new String[]{idList});
                while (cursor != null && cursor.moveToNext()){
                    Versos vers = new Versos();
                    vers.setBook(cursor.getInt(cursor.getColumnIndexOrThrow("idbook")));
                    vers.setChapter(cursor.getInt(cursor.getColumnIndexOrThrow("idcap")));
                    vers.setVerse(cursor.getInt(cursor.getColumnIndexOrThrow("initv")));
                    vers.setTestament(cursor.getInt(cursor.getColumnIndexOrThrow("fimv")));
                    String where;
                    String[] args;
                    if (vers.getVerse() == 0){
                        where = "book=? AND chapter=?";
                        args = new String[]{String.valueOf(vers.getBook()), String.valueOf(vers.getChapter())};
                    }else{
                        where = "book=? AND chapter=? AND verse>=? AND verse<=?";
                        args = new String[]{String.valueOf(vers.getBook()), String.valueOf(vers.getChapter()), String.valueOf(vers.getVerse()), String.valueOf(vers.getTestament())};
                    }
                    ArrayList<Versos> arrRet = carregaVersos(contextActivity, where, args, null, null);
                    String text = "";
                    for (Versos v : arrRet){
                        // Each verse is wrapped in newlines, so consecutive verses end up
                        // separated by a blank line after the outer trim. Verses "a", "b" and "c"
                        // become "a\n\nb\n\nc".
                        text +="\n"+v.getText()+"\n";
                    }
                    vers.setScore(arrRet.size());
                    vers.setText(text.trim());
                    // Passages that match no verse in the selected table are dropped, so the
                    // result can be shorter than the number of espec rows.
                    if (!arrRet.isEmpty()){
                        arrVers.add(vers);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (instance != null){
                    instance.closeDatabase();
                }
            }
        }
        return arrVers;
    }

    /**
     * Reads every book's id, name and chapter count from one of two book tables, chosen by the
     * "lang" preference.
     */
    static ArrayList<Book> carregaLivros(Context contextActivity) {
        ArrayList<Book> arrayAux = new ArrayList<>();
        if (contextActivity != null) {
            DatabaseManager.initializeInstance(new Banco(contextActivity));
            DatabaseManager instance = DatabaseManager.getInstance();
            Cursor cursor = null;
            String table;
            try {
                SQLiteDatabase db = instance.openDatabase();
                SharedPreferences settings = Utils.getPrefs(contextActivity);
                // When "lang" is unset, the literal "Português" is what gets compared against the
                // portugues string resource. Any value that does not equal that resource selects
                // TABLE_BOOk2.
                String savelang = settings.getString("lang", "Português");
                table = (savelang.equals(contextActivity.getString(R.string.portugues))) ? contextActivity.getString(R.string.TABLE_BOOK) : contextActivity.getString(R.string.TABLE_BOOk2);
                String[] campos = {"id", "name", "caps"};
                cursor = db.query(table, campos, null, null, null, null, null);
                while (cursor != null && cursor.moveToNext()){
                    Book books = new Book();
                    books.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                    books.setLivro(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                    books.setCaps(cursor.getInt(cursor.getColumnIndexOrThrow("caps")));
                    arrayAux.add(books);
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (instance != null){
                    instance.closeDatabase();
                }
            }
        }
        return arrayAux;
    }

    /**
     * Searches verse text in the selected Bible table for busca as a substring. The term is
     * wrapped as "%busca%", so "amor" becomes "%amor%", and any % or _ inside busca acts as a LIKE
     * wildcard. The anot field is not filled in.
     */
    public ArrayList<Versos> getSearchVersos(Context contextActivity, String busca, int mode){
        ArrayList<Versos> listVersos = new ArrayList<>();
        if (contextActivity != null) {
            DatabaseManager.initializeInstance(new Banco(contextActivity));
            DatabaseManager instance = DatabaseManager.getInstance();
            Cursor cursor = null;
            try {
                SQLiteDatabase db = instance.openDatabase();
                SharedPreferences settings = Utils.getPrefs(contextActivity);
                String strBiblia = settings.getString("default", contextActivity.getString(R.string.TABLE_BIBLE));
                String query;
                // Mode 2 also requires score > 0. Any other mode value searches all verses.
                if (mode == 2){
                    query = "SELECT * FROM " + strBiblia + " WHERE text LIKE ? AND score > 0";
                }else {
                    query = "SELECT * FROM " + strBiblia + " WHERE text LIKE ?";
                }
                cursor = db.rawQuery(query, new String[]{"%" + busca + "%"});
                while (cursor != null && cursor.moveToNext()) {
                    Versos vers = new Versos();
                    vers.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                    vers.setVersion(cursor.getString(cursor.getColumnIndexOrThrow("version")));
                    vers.setTestament(cursor.getInt(cursor.getColumnIndexOrThrow("testament")));
                    vers.setBook(cursor.getInt(cursor.getColumnIndexOrThrow("book")));
                    vers.setChapter(cursor.getInt(cursor.getColumnIndexOrThrow("chapter")));
                    vers.setVerse(cursor.getInt(cursor.getColumnIndexOrThrow("verse")));
                    vers.setText(cursor.getString(cursor.getColumnIndexOrThrow("text")));
                    vers.setScore(cursor.getInt(cursor.getColumnIndexOrThrow("score")));
                    listVersos.add(vers);
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (instance != null){
                    instance.closeDatabase();
                }
            }
        }
        return listVersos;
    }

    /**
     * Loads hymns from harpa with the highest score first. limit is passed as the query's LIMIT
     * text, and a null limit returns every hymn.
     */
    public ArrayList<Hino> carregaHinos(Context contextActivity, String limit) {
        ArrayList<Hino> arrayAux = new ArrayList<>();
        if (contextActivity != null) {
            DatabaseManager.initializeInstance(new Banco(contextActivity));
            DatabaseManager instance = DatabaseManager.getInstance();
            Cursor cursor = null;
            try {
                SQLiteDatabase db = instance.openDatabase();
                String[] campos = {"id", "title", "hino", "score"};
                cursor = db.query("harpa", campos, null, null, null, null, Banco.SCORE+" DESC", limit);
                while (cursor != null && cursor.moveToNext()) {
                    Hino hinos = new Hino();
                    hinos.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                    hinos.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                    hinos.setHino(cursor.getString(cursor.getColumnIndexOrThrow("hino")));
                    hinos.setScore(cursor.getInt(cursor.getColumnIndexOrThrow("score")));
                    arrayAux.add(hinos);
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (instance != null){
                    instance.closeDatabase();
                }
            }
        }
        return arrayAux;
    }

    /**
     * Reads the lista table into Hino objects, reusing the title field for the name column. Hymn
     * text and score stay unset.
     */
    public ArrayList<Hino> carregaListaAjuda(Context contextActivity) {
        ArrayList<Hino> arrayAux = new ArrayList<>();
        if (contextActivity != null) {
            DatabaseManager.initializeInstance(new Banco(contextActivity));
            DatabaseManager instance = DatabaseManager.getInstance();
            Cursor cursor = null;
            try {
                SQLiteDatabase db = instance.openDatabase();
                String[] campos = {"id", "name"};
                cursor = db.query("lista", campos, null, null, null, null, null);
                while (cursor != null && cursor.moveToNext()) {
                    Hino hinos = new Hino();
                    hinos.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                    hinos.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                    arrayAux.add(hinos);
                }
            }catch (Exception e){
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (instance != null){
                    instance.closeDatabase();
                }
            }
        }
        return arrayAux;
    }

    /**
     * Maps table_anot rows onto Versos, putting the title column in the version field and the name
     * column in the text field.
     */
    static ArrayList<Versos> carregaListaAnot(Context contextActivity) {
        ArrayList<Versos> listaVersos = new ArrayList<>();
        if (contextActivity != null) {
            DatabaseManager.initializeInstance(new Banco(contextActivity));
            DatabaseManager instance = DatabaseManager.getInstance();
            Cursor cursor = null;
            try {
                SQLiteDatabase db = instance.openDatabase();
                String[] campos = {"id", "title", "name"};
                cursor = db.query("table_anot", campos, null, null, null, null, null);
                while (cursor != null && cursor.moveToNext()) {
                    Versos vers = new Versos();
                    vers.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                    vers.setVersion(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                    vers.setText(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                    listaVersos.add(vers);
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (instance != null){
                    instance.closeDatabase();
                }
            }
        }
        return listaVersos;
    }

    /**
     * Returns the name column of the table_anot row with the given id. The result is the empty
     * string when the context is null, no row matches or the query throws.
     */
    static String getAnot(Context contextActivity, int id){
        String anot = "";
        if (contextActivity == null){
            return anot;
        }
        DatabaseManager.initializeInstance( new Banco(contextActivity));
        DatabaseManager instance = DatabaseManager.getInstance();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = instance.openDatabase();
            String[] campos = {"name"};
            String selection = Banco.ID+"=?";
            String[] selectionArgs = {""+id};
            cursor = db.query("table_anot", campos, selection, selectionArgs, null, null, null);
            if (cursor != null && cursor.moveToFirst()){
                anot = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            }
        }catch (Exception e){
            e.printStackTrace();
            // This return runs only after the finally block has closed the cursor and the
            // database.
            return "";
        }finally {
            if (cursor != null) {
                cursor.close();
            }
            if (instance != null){
                instance.closeDatabase();
            }
        }
        return anot;
    }

    /**
     * Matches hymns whose title contains busca, wrapped in % on both sides; % or _ inside busca
     * also act as wildcards. The rows come back in whatever order the table yields, because no
     * ORDER BY is given.
     */
    public ArrayList<Hino> getSearchHinos(Context contextActivity, String busca) {
        ArrayList<Hino> arrayAux = new ArrayList<>();
        if (contextActivity != null) {
            DatabaseManager.initializeInstance(new Banco(contextActivity));
            DatabaseManager instance = DatabaseManager.getInstance();
            Cursor cursor = null;
            try {
                SQLiteDatabase db = instance.openDatabase();
                String query = "SELECT * FROM harpa WHERE title LIKE ?";
                cursor = db.rawQuery(query, new String[] {"%"+busca+"%"});
                while (cursor != null && cursor.moveToNext()) {
                    Hino hinos = new Hino();
                    hinos.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                    hinos.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                    hinos.setHino(cursor.getString(cursor.getColumnIndexOrThrow("hino")));
                    hinos.setScore(cursor.getInt(cursor.getColumnIndexOrThrow("score")));
                    arrayAux.add(hinos);
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (instance != null){
                    instance.closeDatabase();
                }
            }
        }
        return arrayAux;
    }

    /**
     * Lists every row of versao. The abbrev column goes into sigla and the arq column into the
     * language field, so those field names do not match the column names.
     */
    public ArrayList<Versoes> carregaVersoes(Context contextActivity) {
        ArrayList<Versoes> listVers = new ArrayList<>();
        if (contextActivity != null) {
            DatabaseManager.initializeInstance(new Banco(contextActivity));
            DatabaseManager instance = DatabaseManager.getInstance();
            Cursor cursor = null;
            try {
                SQLiteDatabase db = instance.openDatabase();
                String[] campos = {"id", "abbrev", "arq", "name", "status"};
                cursor = db.query("versao", campos, null, null, null, null, null);
                while (cursor != null && cursor.moveToNext()) {
                    Versoes vers = new Versoes();
                    vers.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                    vers.setSigla(cursor.getString(cursor.getColumnIndexOrThrow("abbrev")));
                    vers.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                    vers.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
                    vers.setLanguage(cursor.getString(cursor.getColumnIndexOrThrow("arq")));
                    listVers.add(vers);
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (instance != null){
                    instance.closeDatabase();
                }
            }
        }
        return listVers;
    }
}
