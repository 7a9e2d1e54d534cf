package com.lannetra.asianmodels.models;

import android.os.Parcelable;

/**
 * A base abstract parcelable model.
 */
abstract class BaseModel implements Parcelable {

  /**
   * No file descriptors are written, so the content flags are always 0.
   */
  @Override
  public int describeContents() {
    return 0;
  }
}
