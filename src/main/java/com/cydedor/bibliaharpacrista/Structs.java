/*
 * Groups plain mutable holders that carry rows between the database code and the screens. Each
 * nested class has only private fields with getter and setter pairs and no validation, so every
 * int starts at 0 and every String at null until set. Several classes are reused for other lists,
 * so a field's meaning depends on the query that filled it.
 */
package com.cydedor.bibliaharpacrista;

/**
 * Plain records read from and written to the database.
 */
public class Structs {

    /** A book of the Bible: id, name and chapter count. Also reused for the font list. */
    public static class Book {
        /**
         * Both ints stay 0 and livro stays null for any row the loader did not fill.
         */
        private int id, caps;
        private String livro;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getLivro() { return livro; }
        public void setLivro(String livro) { this.livro = livro; }
        public int getCaps() { return caps; }
        public void setCaps(int caps) { this.caps = caps; }
    }

    /** A verse; also reused for notes and for list passages. */
    public static class Versos {
        /**
         * In the tests, anot is 0 for a verse without a note and holds the note's id once one is
         * saved. For example, it is 1 after the first note on Genesis 1:3, and back to 0 when that
         * note is deleted.
         */
        private int id, testament, book, chapter, verse, score, anot;
        private String version, text;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getVersion() { return version; }
        public void setVersion(String version) { this.version = version; }
        public int getTestament() { return testament; }
        public void setTestament(int testament) { this.testament = testament; }
        public int getBook() { return book; }
        public void setBook(int book) { this.book = book; }
        public int getChapter() { return chapter; }
        public void setChapter(int chapter) { this.chapter = chapter; }
        public int getVerse() { return verse; }
        public void setVerse(int verse) { this.verse = verse; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public int getScore() { return score; }
        public void setScore(int score) { this.score = score; }
        public int getAnot() { return anot; }
        public void setAnot(int anot) { this.anot = anot; }
    }

    /** A hymn; also reused for the theme lists. */
    public static class Hino {
        /**
         * When the holder is reused for theme lists, only the fields that list's query sets are
         * meaningful; the rest keep 0 or null.
         */
        private int id, score;
        private String title, hino;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getHino() { return hino; }
        public void setHino(String hino) { this.hino = hino; }
        public int getScore() { return score; }
        public void setScore(int score) { this.score = score; }
    }

    /** A Bible version; language holds the table (and file) name of the version. */
    public static class Versoes {
        /**
         * status takes the values written by StorageFB: 2 once the version's table was downloaded
         * and inserted, and 0 when the download failed and may be tried again.
         */
        private int id, status;
        private String sigla, name, language;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getSigla() { return sigla; }
        public void setSigla(String sigla) { this.sigla = sigla; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
        public String getLanguage() { return language; }
        public void setLanguage(String language) { this.language = language; }
    }
}
