/*
 * Holds one video's id, title, description, URL and image, built from JSON, from database columns
 * or from a Parcel. Each subclass constructor sets type to its simple class name. writeToParcel
 * writes type first, and both createVideo and CREATOR match it against FiveMinVideo and
 * YouTubeVideo to rebuild the right subclass. The getters feed FavoritesDatabase, and each
 * subclass overrides getThumbnail and getActivityClass.
 */
package com.lannetra.asianmodels.models;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Video extends BaseModel {
	
	/**
	 * Stays null for a plain Video; subclasses set it after super() returns.
	 */
	protected String type = null;
	protected String id;
	protected String title;
	protected String description;
	protected String url;
	protected String image;
	
	protected Video(String id, String title, String description, String url, String image) {
		this.id = id;
		this.title = title;
		this.description = description;
		this.url = url;
		this.image = image;
	}

	/**
	 * CREATOR has already read the leading type string, so these five reads must follow
	 * writeToParcel's order after its first write.
	 */
	private Video(Parcel source) {
		id = source.readString();
		title = source.readString();
		description = source.readString();
		url = source.readString();
		image = source.readString();
	}
	
  public static FiveMinVideo fiveMinFromJson(JSONObject json) throws JSONException {

  	return new FiveMinVideo(json.getString("id"), json.getString("title"), json.getString("description"), json.getString("videoUrl"), json.getString("image"));
  }
	
  public static YouTubeVideo youTubeFromJson(JSONObject json) throws JSONException {
  	
  	// The video id is placed differently depending on the kind of response
  	
  	JSONObject snippet = json.getJSONObject("snippet");
  	String id;
  	// The id is read from id.videoId first; if that lookup throws, it comes from
  	// snippet.resourceId.videoId, and a failure there propagates as JSONException.
  	try {
    	id = json.getJSONObject("id").getString("videoId");
  	}
  	catch (Exception ex) {
    	id = snippet.getJSONObject("resourceId").getString("videoId");
  	}  	
  	if (id == null) {
  		json.getString("id");
  	}
  	
  	
  	// A missing description becomes an empty string, and the image is the url of the medium
  	// thumbnail entry.
  	return new YouTubeVideo(id, snippet.getString("title"), snippet.optString("description",""), "not-available-yet (id: " + id + ")", snippet.getJSONObject("thumbnails").getJSONObject("medium").getString("url"));
  }	
  
  /**
   * Returns null when type is null or names neither subclass, and FavoritesDatabase.getVideos
   * relies on that to skip such rows.
   */
  public static Video createVideo(String type, String id, String title, String description, String url, String image) {
  	
  	if (type != null) {
  		if (type.equals(FiveMinVideo.class.getSimpleName())) {
    		return new FiveMinVideo(id, title, description, url, image);
    	} 
    	else if (type.equals(YouTubeVideo.class.getSimpleName())) {
      	return new YouTubeVideo(id, title, description, url, image);
      } 
  	}
  	return null;
  }
	
	public String getId() {
		return id;
	}

	public String getTitle() {
    return title;
	}

	public String getDescription() {
	  return description;
	}

	public String getUrl() {
	  return url;
	}

	public String getImage() {
	  return image;
	}
	
	public String getThumbnail(int width, int height) {
	  return getImage();
	}
	
	public String getType() {
		return type;
	}
	
	public Class<? extends Activity> getActivityClass()
	{
		throw new RuntimeException("Not supported");
	}
  
	@Override
	public String toString() {
    Parcel p = Parcel.obtain();
    writeToParcel(p, 0);
    String result = p.toString();
    p.recycle();
    return result;
	}	
	
  @Override
  public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(getType());
		dest.writeString(getId());
    dest.writeString(getTitle());
    dest.writeString(getDescription());
    dest.writeString(getUrl());
    dest.writeString(getImage());
  }
  
	public static final Parcelable.Creator<Video> CREATOR = new Parcelable.Creator<Video>() {

		@Override
		public Video[] newArray(int size) {
			return new Video[size];
		}

		@Override
		public Video createFromParcel(Parcel parcel) {			
			String type = parcel.readString();
			// A base Video is read first so the five strings come off the Parcel in order, then
			// copied into the subclass named by type; a null or unknown type keeps the plain
			// Video.
			Video fromParcel = new Video(parcel);
			if (type != null) {
				if (type.equals(FiveMinVideo.class.getSimpleName())) {
					fromParcel =  new FiveMinVideo(fromParcel.getId(), fromParcel.getTitle(), fromParcel.getDescription(), fromParcel.getUrl(), fromParcel.getImage());
				}
				else if (type.equals(YouTubeVideo.class.getSimpleName())) {
					fromParcel =  new YouTubeVideo(fromParcel.getId(), fromParcel.getTitle(), fromParcel.getDescription(), fromParcel.getUrl(), fromParcel.getImage());
				}
			}
			return fromParcel;
		}
	};
}
