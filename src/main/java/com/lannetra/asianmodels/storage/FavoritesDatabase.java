/*
 * Stores favorite videos in one SQLite table and turns rows back into Video subclasses. add writes
 * every Video getter into a row. remove and contains match rows on the video id and type pair.
 * getVideos pages through rows newest first and rebuilds each one through Video.createVideo.
 * Raising DATABASE_VERSION runs onUpgrade, which drops and recreates the table.
 */
package com.lannetra.asianmodels.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lannetra.asianmodels.models.Video;

import java.util.ArrayList;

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
    // Dropping instead of migrating means every saved favorite is lost on upgrade.
    db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
    onCreate(db);
  }

  /**
   * Rows are matched on the id and type pair, so the same id under a different type counts as a
   * separate entry.
   */
  private static final String WHERE_VIDEO = KEY_VIDEO_ID + " = ? AND " + KEY_VIDEO_TYPE + " = ?";

  public void add(Video video) {
    ContentValues values = new ContentValues();
    values.put(KEY_VIDEO_ID, video.getId());
    values.put(KEY_VIDEO_TYPE, video.getType());
    values.put(KEY_VIDEO_TITLE, video.getTitle());
    values.put(KEY_VIDEO_DESC, video.getDescription());
    values.put(KEY_VIDEO_URL, video.getUrl());
    values.put(KEY_VIDEO_THUMB, video.getImage());
    // Each call inserts a new row. No column is unique, so adding the same video twice stores two
    // rows, and remove then deletes both.
    getWritableDatabase().insert(DATABASE_TABLE, null, values);
  }

  public void remove(Video video) {
    getWritableDatabase().delete(DATABASE_TABLE, WHERE_VIDEO, new String[] { video.getId(), video.getType() });
  }

  public boolean contains(Video video) {
    // Counts the matching rows without loading them; any count above zero means the video is
    // saved.
    return DatabaseUtils.queryNumEntries(getReadableDatabase(), DATABASE_TABLE, WHERE_VIDEO, new String[] { video.getId(), video.getType() }) > 0;
  }

  /**
   * The saved videos, newest first, skipping offset and at most limit of them.
   */
  public ArrayList<Video> getVideos(int offset, int limit) {
    ArrayList<Video> videos = new ArrayList<Video>();
    // The column order matches the parameters of Video.createVideo (type, id, title, description,
    // url, image). With offset 20 and limit 10, this returns the 21st to 30th newest rows.
    Cursor cursor = getReadableDatabase().rawQuery(
        "SELECT " + KEY_VIDEO_TYPE + ", " + KEY_VIDEO_ID + ", " + KEY_VIDEO_TITLE + ", " + KEY_VIDEO_DESC + ", " + KEY_VIDEO_URL + ", " + KEY_VIDEO_THUMB
            + " FROM " + DATABASE_TABLE + " ORDER BY " + KEY_ID + " DESC LIMIT ? OFFSET ?",
        new String[] { String.valueOf(limit), String.valueOf(offset) });
    while (cursor.moveToNext()) {
      Video video = Video.createVideo(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5));
      // Rows whose type names no known subclass are dropped, so the list can be shorter than
      // limit.
      if (video != null) {
        videos.add(video);
      }
    }
    cursor.close();
    return videos;
  }
}
