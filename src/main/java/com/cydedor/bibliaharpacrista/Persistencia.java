/*
 * Fills an SQLite database from SQL scripts in the app's assets, with file names built from string
 * resources. Each method reads an asset file line by line into one string and runs it with one
 * execSQL call. Any exception, from a missing asset or bad SQL, is caught and silently ends that
 * method. Files after the failing one in the same method are then not loaded, and the caller is
 * not told.
 */
package com.cydedor.bibliaharpacrista;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class Persistencia {

    /**
     * Runs two scripts in order, the TABLE_BOOK one and then the TABLE_BOOk2 one; lines are joined
     * with no separator, so a statement split across lines relies on spaces inside the lines.
     */
    public void getPopulaBook(Context context, SQLiteDatabase db) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(context.getString(R.string.TABLE_BOOK) + ".sql"), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String query;
            while ((query = reader.readLine()) != null) {
                sb.append(query);
            }
            reader.close();
            db.execSQL(sb.toString());
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(context.getString(R.string.TABLE_BOOk2) + ".sql"), "UTF-8"));
            sb = new StringBuilder();
            while ((query = reader.readLine()) != null) {
                sb.append(query);
            }
            reader.close();
            db.execSQL(sb.toString());
        } catch (Exception e) {
        }
    }

    public void getPopulaBiblia(Context context, SQLiteDatabase db) {
        try {
            // Loads 78 files numbered 1 to 78 from a folder named after TABLE_BIBLE, e.g.
            // name/name1.sql up to name/name78.sql; a failure at file n leaves every later file
            // unloaded.
            for (int i = 1; i < 79; i++) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(context.getString(R.string.TABLE_BIBLE) + "/" + context.getString(R.string.TABLE_BIBLE) + i + ".sql"), "UTF-8"));
                StringBuilder sb = new StringBuilder();
                String query;
                while ((query = reader.readLine()) != null) {
                    sb.append(query);
                }
                reader.close();
                db.execSQL(sb.toString());
            }
        } catch (Exception e) {
        }
    }

    public void getPopulaVersao_Lista(Context context, SQLiteDatabase db) {
        String sql;
        try {
            for (int i = 0; i < 3; i++) {
                // Pass 0 opens the asset named by sql_versoes exactly as given; passes 1 and 2
                // append the number and ".sql" to sql_lista.
                if (i < 1) {
                    sql = context.getString(R.string.sql_versoes);
                } else {
                    sql = context.getString(R.string.sql_lista) + i + ".sql";
                }
                BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(sql), "UTF-8"));
                StringBuilder sb = new StringBuilder();
                String query;
                while ((query = reader.readLine()) != null) {
                    sb.append(query);
                }
                reader.close();
                db.execSQL(sb.toString());
            }
        } catch (Exception ignored) {
        }
    }

    public void getPopulaHarpa(Context context, SQLiteDatabase db) {
        String sql;
        try {
            for (int i = 1; i < 3; i++) {
                sql = context.getString(R.string.sql_harpa) + i + ".sql";
                BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(sql), "UTF-8"));
                StringBuilder sb = new StringBuilder();
                String query;
                while ((query = reader.readLine()) != null) {
                    // Unlike the other loaders, this keeps each line break, so text spanning
                    // several lines in these scripts keeps its newlines.
                    sb.append(query + "\n");
                }
                reader.close();
                db.execSQL(sb.toString());
            }
        } catch (Exception ignored) {

        }
    }
}
