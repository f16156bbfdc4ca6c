/*
 * SQLite helper for a prebuilt quotes database shipped as the zipped asset test.zip. On
 * construction it looks for goodlife.db under the app's data directory. If the file is missing, it
 * lets the framework create an empty one, closes it, overwrites it with the unzipped asset, and
 * then opens it. getRandomQuotes reads up to 100 random rows from QUOTE_DETAILS, decrypts each
 * description with DENCRYPT and skips rows whose text comes out empty. The two setters update the
 * FAVOURITE or READ column of one row by ID. onCreate and onUpgrade are empty, so the schema comes
 * only from the asset.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import common.crypto.DENCRYPT;
import app.model.Quote;
import app.core.AppUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.zip.ZipInputStream;

public class QuoteDatabase extends SQLiteOpenHelper {


    /**
     * Ends with a slash, so the file name is appended directly.
     */
    public String databasePath;
    public final Context context;

    public QuoteDatabase(Context context) {
        super(context, "goodlife.db", null, 1);
        this.context = context;
        databasePath = context.getApplicationInfo().dataDir + "/databases/";

        // Check database exists or not
        boolean dbExist = new File(databasePath + "goodlife.db").exists();
        Log.e("LifeThought", "isDataBaseExist:: " + dbExist);

        if (!dbExist) {
            // By calling this method and empty database will be created into the default system path
            // of your application so we are going to be able to overwrite that database with our database.
            Log.e("LifeThought", "createDataBase");
            // Opening once makes SQLiteOpenHelper create the databases directory and an empty
            // file, so copyDataBase has a directory to write into. close releases the handle
            // before the file is overwritten.
            this.getReadableDatabase();

            this.close();

            try {
                copyDataBase();
            } catch (IOException e) {
                // Any I/O failure during the copy ends construction with an Error.
                // The partial file goes, so that the next start copies the archive again.
                new File(databasePath + "goodlife.db").delete();
                throw new Error("Failed open DB test.zip");
            }
        }
       // Opens the copied or existing file at the end of construction.
       this.getReadableDatabase();
    }


    /**
     * Reads the asset as a zip archive and writes entry contents into goodlife.db in 1024-byte
     * chunks. getAssets().open throws IOException when the asset is absent, which the constructor
     * turns into an Error. Any exception while copying is printed, the streams are closed, and the
     * exception is rethrown. A FileNotFoundException becomes an Error naming the output path.
     */
    private void copyDataBase() throws IOException {

        InputStream myInput = context.getAssets().open("test.zip");

        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(myInput));

        String outFileName = databasePath + "goodlife.db";
        try {
            FileOutputStream outputStream = new FileOutputStream(outFileName);
            try {
                byte[] buffer = new byte[1024];
                int length;

                while ((zis.getNextEntry()) != null) {
                    FileOutputStream entryStream = new FileOutputStream(outFileName);
                    // read returns -1 at the end of the current entry, which ends this loop;
                    // closeEntry then positions the stream for getNextEntry.
                    while ((length = zis.read(buffer)) > 0) {
                        entryStream.write(buffer, 0, length);
                    }
                    zis.closeEntry();
                    entryStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    outputStream.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                myInput.close();
                zis.close();
                throw e;
            } finally {
                //flushout file
                try {
                    outputStream.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //close stream
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    myInput.close();
                    zis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            throw new Error("Database not found in assets " + outFileName);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<Quote> getRandomQuotes() {
        // The orderBy argument is placed after ORDER BY, so the query sorts by RANDOM() and limits
        // to 100 rows. A table of 40 rows returns all 40, and one of 5000 rows returns 100 of
        // them.
        Cursor cursor = getReadableDatabase().query("QUOTE_DETAILS", null, null, null, null, null, "RANDOM() LIMIT 100");

        ArrayList<Quote> quoteArrayList = new ArrayList<>();

        Log.e("LifeThought", cursor.getCount() + " Number of Record");
        // An empty result makes moveToFirst false, and an empty list is returned.
        if (cursor.moveToFirst()) {
            do {
                Quote quote = new Quote();
                quote.id = cursor.getString(cursor.getColumnIndex("ID"));
                quote.author = cursor.getString(cursor.getColumnIndex("CATEGORY_ID"));
                try {
                    // A failed decrypt leaves text empty, and the emptiness check below then skips
                    // the row.
                    quote.text = DENCRYPT.decrypt(AppUtils.ENCODED_CONFIG, cursor.getString(cursor.getColumnIndex("DESCRIPTION")));
                } catch (Exception e) {
                    quote.text = "";
                    e.printStackTrace();
                }
                quote.favourite = cursor.getString(cursor.getColumnIndex("FAVOURITE"));
                quote.read = cursor.getString(cursor.getColumnIndex("READ"));

                try {
                    String lang = DENCRYPT.decrypt(AppUtils.ENCODED_CONFIG, cursor.getString(cursor.getColumnIndex("LANG")));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Example: if 100 rows are fetched and 3 fail to decrypt, the list holds 97
                // quotes.
                if (!quote.text.equals("")) {
                    quoteArrayList.add(quote);
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
        // Reorders in memory rows that already arrived in random order.
        Collections.shuffle(quoteArrayList);
        return quoteArrayList;
    }

    /**
     * Writes favourite to the FAVOURITE column of the row whose ID matches. It returns true
     * whenever update does not throw, including when no row matched, because the affected-row
     * count is not checked.
     */
    public boolean setFavourite(int id, int favourite) {
        boolean staus = false;
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("FAVOURITE", Integer.valueOf(favourite));
            db.update("QUOTE_DETAILS", values, "ID = ?", new String[]{String.valueOf(id)});
            staus = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return staus;
    }

    /**
     * Writes read to the READ column of the row whose ID matches. As with setFavourite, true means
     * only that update did not throw.
     */
    public boolean setRead(int id, int read) {

        boolean status = false;

        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("READ", Integer.valueOf(read));
            db.update("QUOTE_DETAILS", values, "ID = ?", new String[]{String.valueOf(id)});
            status = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return status;
    }


}
