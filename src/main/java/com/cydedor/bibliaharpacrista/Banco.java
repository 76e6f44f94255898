/*
 * Creates the app's SQLite database and rebuilds it on upgrade. onCreate makes the testament,
 * book, verse, hymn, list, list-entry, version and annotation tables, inserts the two testament
 * rows and then passes the open database to Persistencia to fill versions, books, verses and
 * hymns. onUpgrade drops most tables and calls onCreate again, so raising DB_VERSION replaces the
 * stored data. The public name constants let other code build queries with the same strings used
 * here.
 */
package com.cydedor.bibliaharpacrista;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Banco extends SQLiteOpenHelper {
    /**
     * SQLiteOpenHelper compares this with the version stored in the file and calls onUpgrade when
     * it is higher, which drops and refills the tables; a schema or seed-data change only reaches
     * existing installs if this number goes up.
     */
    public static final int DB_VERSION = 52;
    public static final String DB_NAME = "bragasilbibliaehinario.db";

    //COLUNAS
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String HINO = "hino";
    public static final String TITLE = "title";
    public static final String BOOK = "book";
    public static final String CHAPTER = "chapter";
    public static final String VERSE = "verse";

    public static final String TEXT = "text";
    public static final String SCORE = "score";
    public static final String ANOT = "anot";
    public static final String ID_LIST = "idlist";
    public static final String ID_BOOK = "idbook";
    public static final String ID_CAP = "idcap";
    public static final String INITV = "initv";
    public static final String FIMV = "fimv";
    public static final String TESTAMENT = "testament";
    public static final String CAPS = "caps";
    public static final String ABBREV = "abbrev";
    public static final String VERSION = "version";


    //TABELAS
    public static final String TABLE_TESTAMENTO = TESTAMENT;
    public static final String TABLE_HARPA = "harpa";
    public static final String TABLE_LIST = "lista";
    public static final String TABLE_ESPC = "espec";
    public static final String TABLE_VERSAO = "versao";
    public static final String ARQ = "arq";
    public static final String STATUS = "status";
    public static final String TABLE_ANOT = "table_anot";

    Context context;

    public Banco(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every CREATE uses IF NOT EXISTS, so running onCreate again from onUpgrade does not fail
        // on table_anot, which onUpgrade leaves in place.
        String TABLE

                = String.format("create table IF NOT EXISTS %s (%s integer primary key autoincrement, %s String);",
                TABLE_TESTAMENTO, ID, NAME);

        db.execSQL(TABLE);


        TABLE

                = String.format("create table IF NOT EXISTS %s (%s integer primary key autoincrement, %s String, %s String, %s String, %s integer);",
                context.getString(R.string.TABLE_BOOK), ID, NAME, ABBREV, TESTAMENT, CAPS);

        db.execSQL(TABLE);

        TABLE

                = String.format("create table IF NOT EXISTS %s (%s integer primary key autoincrement, %s String, %s String, %s String, %s integer);",
                context.getString(R.string.TABLE_BOOk2), ID, NAME, ABBREV, TESTAMENT, CAPS);

        db.execSQL(TABLE);

        // Verse rows hold version, testament, book, chapter, verse, text, score and anot, in that
        // column order.
        TABLE

                = String.format("create table IF NOT EXISTS %s (%s integer primary key autoincrement, %s String, %s integer, %s integer, %s integer, %s integer, %s String, %s integer, %s integer, FOREIGN KEY (book) REFERENCES books(id));",
                context.getString(R.string.TABLE_BIBLE), ID, VERSION, TESTAMENT, BOOK, CHAPTER, VERSE, TEXT, SCORE, ANOT);

        db.execSQL(TABLE);

        TABLE

                = String.format("create table IF NOT EXISTS %s (%s integer primary key autoincrement, %s String, %s String, %s integer);",
                TABLE_HARPA, ID, TITLE, HINO, SCORE);

        db.execSQL(TABLE);

        TABLE

                = String.format("create table IF NOT EXISTS %s (%s integer primary key autoincrement, %s String);",
                TABLE_LIST, ID, NAME);

        db.execSQL(TABLE);

        TABLE

                = String.format("create table IF NOT EXISTS %s (%s integer primary key autoincrement, %s integer, %s integer, %s integer, %s integer, %s integer);",
                TABLE_ESPC, ID, ID_LIST, ID_BOOK, ID_CAP, INITV, FIMV);

        db.execSQL(TABLE);

        TABLE

                = String.format("create table IF NOT EXISTS %s (%s integer primary key, %s String, %s String, %s String, %s integer);",
                TABLE_VERSAO, ID, NAME, ABBREV, ARQ, STATUS);

        db.execSQL(TABLE);

        TABLE

                = String.format("create table IF NOT EXISTS %s (%s integer primary key autoincrement, %s String, %s String);",
                TABLE_ANOT, ID,  TITLE, NAME);

        db.execSQL(TABLE);


        // Both tables are new when this runs, so the two rows get ids 1 and 2 in the order listed.
        TABLE

                = String.format("INSERT INTO testament(name) VALUES ('Velho Testamento'),('Novo Testamento');");

        db.execSQL(TABLE);


        // Seeding runs inside the transaction SQLiteOpenHelper opens around onCreate, so an
        // exception here also rolls back the tables created above.
        Persistencia ac = new Persistencia();
        ac.getPopulaVersao_Lista(context, db);
        ac.getPopulaBook(context, db);
        ac.getPopulaBiblia(context, db);
        ac.getPopulaHarpa(context, db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Downgrades go to onDowngrade, not here, so this check holds on each call; table_anot is
        // not in the drop list, so annotations are kept across the rebuild while lists and list
        // entries are dropped.
        if (newVersion > oldVersion) {
            db.execSQL("DROP TABLE IF EXISTS harpa");
            db.execSQL("DROP TABLE IF EXISTS testament");
            db.execSQL("DROP TABLE IF EXISTS " + context.getString(R.string.TABLE_BOOK));
            db.execSQL("DROP TABLE IF EXISTS " + context.getString(R.string.TABLE_BOOk2));
            db.execSQL("DROP TABLE IF EXISTS " + context.getString(R.string.TABLE_BIBLE));
            db.execSQL("DROP TABLE IF EXISTS lista");
            db.execSQL("DROP TABLE IF EXISTS espec");
            db.execSQL("DROP TABLE IF EXISTS versao");
            db.execSQL("DROP TABLE IF EXISTS books");
            db.execSQL("DROP TABLE IF EXISTS verses");

            onCreate(db);
        }
    }

}
