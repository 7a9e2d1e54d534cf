package com.lannetra.asianmodels.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class FavoritesDatabase extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 7;
  public static final String DATABASE_TABLE = "favorites";

	public static final String KEY_ID = "_id";
	public static final String KEY_VIDEO_ID = "video_id";
	public static final String KEY_VIDEO_TYPE = "video_type";
	public static final String KEY_VIDEO_TITLE = "video_title";
	public static final String KEY_VIDEO_DESC = "video_desc";
	public static final String KEY_VIDEO_URL = "video_url";
	public static final String KEY_VIDEO_THUMB = "video_thumb";
 

  /**
   * Every install shares the file "db.db"; raising DATABASE_VERSION triggers onUpgrade on existing
   * installs.
   */
  public FavoritesDatabase(Context context) {
    super(context, "db.db", null, DATABASE_VERSION);
  }
  
  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL(
			"create table " + DATABASE_TABLE + "(" +
					KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + 
					KEY_VIDEO_ID + " TEXT NOT NULL, " + 
					KEY_VIDEO_TYPE + " TEXT NOT NULL, " + 
					KEY_VIDEO_TITLE + " TEXT NOT NULL, " + 
					KEY_VIDEO_DESC + " TEXT, " +
					KEY_VIDEO_URL + " TEXT NOT NULL, " +
					KEY_VIDEO_THUMB + " TEXT);"
		);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    Log.w(FavoritesDatabase.class.getName(),
            "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
    db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
    onCreate(db);
  }

}
