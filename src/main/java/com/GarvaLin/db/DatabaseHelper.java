/*
 * Keeps favourite channels in one SQLite table and turns its rows back into ItemChannel objects.
 * The helper creates the table the first time the database opens. On a version change it drops the
 * table and creates it again, so stored favourites do not survive an upgrade. Lookup and removal
 * match the id column through bound parameters. Insertion takes a table name and a ContentValues
 * built by the caller, and reading walks every row into a list. Every method gets its own handle
 * from getWritableDatabase.
 */
package com.GarvaLin.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.GarvaLin.item.ItemChannel;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this value makes onUpgrade run, which deletes every stored favourite.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "GarvaLin.db" ;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    public static final String TABLE_FAVOURITE_NAME = "favourite";

    public static final String KEY_ID = "id";
    public static final String CHANNEL_URL0 = "channel_url";
    public static final String token = "token_num";
    public static final String CHANNEL_URL1 = "channel_url1";
    public static final String CHANNEL_URL2 = "channel_url2";
    public static final String CHANNEL_TITLE = "channel_title";
    public static final String agent = "agent";
    public static final String KEY_IMAGE = "image";

    /**
     * The id column has no primary key or unique constraint, so the table alone does not stop the
     * same id from being stored twice.
     */
    private static final String CREATE_TABLE_FAVOURITE = "CREATE TABLE "
            + TABLE_FAVOURITE_NAME + "("
            + KEY_ID + " INTEGER,"
            + CHANNEL_URL0 + " TEXT,"
            + token + " TEXT,"
            + CHANNEL_URL1 + " TEXT,"
            + CHANNEL_URL2 + " TEXT,"
            + CHANNEL_TITLE + " TEXT,"
            + agent + " TEXT ,"
            + KEY_IMAGE + " TEXT)";


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_FAVOURITE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVOURITE_NAME);
        onCreate(db);
    }

    /**
     * Returns true when at least one row has this id; moveToFirst is false on an empty result, so
     * an unknown id gives false.
     */
    public boolean getFavouriteById(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cr = db.rawQuery("SELECT id FROM " + TABLE_FAVOURITE_NAME + " WHERE id=? ", new String[]{id});
        boolean exist = cr.moveToFirst();
        cr.close();
        db.close();
        return exist;
    }

    public void removeFavouriteById(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every row with this id, duplicates included; an id with no row changes nothing.
        db.execSQL("DELETE FROM  " + TABLE_FAVOURITE_NAME + "  WHERE " + KEY_ID + " = ?", new Object[]{id});
        db.close();
    }

    /**
     * The ContentValues keys must match the column-name constants above, and the row id that
     * insert returns is not passed back to the caller.
     */
    public void addFavourite(String tableName, ContentValues cv, String nullColumnHack) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert(tableName, nullColumnHack, cv);

    }

    /**
     * Builds one ItemChannel per row in the order SQLite returns them, since the query has no
     * ORDER BY; an empty table gives an empty list, not null.
     */
    public ArrayList<Object> getFavourite() {
        ArrayList<Object> favourites = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cr = db.rawQuery("SELECT * "
                + " FROM " + TABLE_FAVOURITE_NAME, null);
        // On an empty cursor moveToFirst is false, which skips the do-while so it never reads a
        // row that does not exist.
        if (cr.moveToFirst()) {
            do {
                ItemChannel item = new ItemChannel();
                item.setId(cr.getString(cr.getColumnIndexOrThrow(KEY_ID)));
                item.setChannelName(cr.getString(cr.getColumnIndexOrThrow(DatabaseHelper.CHANNEL_TITLE)));
                item.setChannelUrl(cr.getString(cr.getColumnIndexOrThrow(DatabaseHelper.CHANNEL_URL0)));
                // Column and setter names differ here: token_num fills the channel token,
                // channel_url1 and channel_url2 fill the second and third URLs, and agent fills
                // the user.
                item.setChannelToken(cr.getString(cr.getColumnIndexOrThrow(DatabaseHelper.token)));
                item.setChannelUrl2(cr.getString(cr.getColumnIndexOrThrow(DatabaseHelper.CHANNEL_URL1)));
                item.setChannelUrl3(cr.getString(cr.getColumnIndexOrThrow(DatabaseHelper.CHANNEL_URL2)));
                item.setUser(cr.getString(cr.getColumnIndexOrThrow(DatabaseHelper.agent)));
                item.setImage(cr.getString(cr.getColumnIndexOrThrow(DatabaseHelper.KEY_IMAGE)));
                favourites.add(item);
            } while (cr.moveToNext());
        }
        cr.close();
        db.close();
        return favourites;
    }

}
