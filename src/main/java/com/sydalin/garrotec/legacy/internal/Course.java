/*
 * Mutable course record whose fields are public and also reached through getters and setters. Two
 * setters have side effects: setId derives coverArtUrl and setModuleIdsString derives
 * moduleIdsArr. Equality and hashing use only id, while natural ordering uses lastUpdated. The
 * class is Parcelable: writeToParcel and the Parcel constructor move most fields in one fixed
 * order, and fields left out of that order come back at their defaults after a round trip.
 */
package com.sydalin.garrotec.legacy.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.sydalin.garrotec.domain.model.course.TopicModel;
import com.sydalin.garrotec.ui.common.uihelpers.GlidePreloadModelProvider;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Supplies Glide preloading through getGlideUrl, and parcelling through writeToParcel, the Parcel
 * constructor and CREATOR.
 */
public class Course extends CourseNavigationElement implements Comparable<Course>, GlidePreloadModelProvider.GlidePreloadable, Parcelable {

  /**
   * Set to 5 only by the no-argument constructor; it is not parcelled, so a Course rebuilt from a
   * Parcel has rank 0.
   */
  public int rank;
  public String id; // course id
  public String title; // course title
  public String subtitle; // course subtitle
  public String description; // course description
  public String summary; //course summary
  public String imageUrl;
  public String traditionId; // belongs to which tradition
  /**
   * Parcelled with writeStringList and read back with createStringArrayList, so a rebuilt course
   * holds its own list rather than the sender's.
   */
  public List<String> purchaseId;
  public String price;
  public String finalPurchaseId;
  public String finalPrice;
  /**
   * Defaults to true; isPremium returns its negation, so a course counts as premium only once this
   * is set to false.
   */
  public boolean isFree = true;
  public String duration; // length of the course
  public String level;
  public String preReqs; // pre-requisites
  public boolean isPurchased = false; // course is purchased or not

  /**
   * Assigning this field directly skips setModuleIdsString and leaves moduleIdsArr out of step.
   */
  public String moduleIdsString; // comma separated ids of the modules belonging to this course
  public String[] moduleIdsArr; // id of the modules belonging to this course
  public String youtubeUrl; // youtube video
  public String artists;
  public boolean isSelected;

  /**
   * Returns the stored set itself, so changes made through it reach this course; the set is not
   * parcelled and is null on a course rebuilt from a Parcel.
   */
  public Set<String> getLessonsAttempted() {
    return lessonsAttempted;
  }

  /**
   * Not parcelled, so a course rebuilt from a Parcel has null modules until they are assigned
   * again.
   */
  public List<Module> modules; //All the modules belonging to this course
  public int positionInTradition; //position of the course within its tradition
  public int minAppVersion; //minimum version which can access this course
  public int maxAppVersion; //maximum version which can access this course
  public int numAudioLessons; //Number of audio lessons in this course
  /**
   * Sort key for compareTo, which puts smaller values first.
   */
  public int lastUpdated;
  public Set<String> lessonsAttempted;
  public boolean uploadBatchOnly;
  public boolean isHomePage;
  public String courseCategory; // which category does this course belong to.
  public int contentLock;
  /**
   * Filled from id by setId, or by getGlideUrl when still null; a value read from a Parcel is kept
   * as written.
   */
  public String coverArtUrl; // URL of the cover art image
  public String coverArtKey;

  public String journeyId;

  public String courseSubCategory;


  /**
   * Parcelled as a full int rather than a byte, like isDownloaded, so reader and writer must keep
   * that width in step.
   */
  public boolean isAvailable;

  public boolean isLocked;

  public int order;

  public double rating;

  public String previewUrl;
  public String getPreviewUrl() {
      return previewUrl;
  }

  public void setPreviewUrl(String previewUrl) {
      this.previewUrl = previewUrl;
  }
  public String trailerUrl; // URL of the trailer video
  public String getTrailerUrl() {
      return trailerUrl;
  }
  public void setTrailerUrl(String trailerUrl) {
      this.trailerUrl = trailerUrl;
  }
  public String bannerUrl; // URL of the banner image
  public String getBannerUrl() {
      return bannerUrl;
  }
  public void setBannerUrl(String bannerUrl) {
      this.bannerUrl = bannerUrl;
  }
  public String thumbnailUrl; // URL of the thumbnail image
  public String getThumbnailUrl() {
      return thumbnailUrl;
  }
  public void setThumbnailUrl(String thumbnailUrl) {
      this.thumbnailUrl = thumbnailUrl;
  }

  public String displayName;//course display name

  public String journeyTitle ; // This is the Journey title that the course belongs to.

  /**
   * This and the five recommendation fields below are left out of writeToParcel and toString, so
   * they are lost when a course travels in a Parcel.
   */
  public String updateTimeStamp; // when the cached copy of this course was last updated
  public String type; // content type of a recommended item, such as a course or a song
  public String tags; // primary tag of a recommended item
  public String overlayUrl; // overlay image of a recommended item
  public String tagId; // id of the tag a tag content belongs to
  public String tagName; // name of the tag a tag content belongs to

  public String getDisplayName() {
    return displayName;
  }

  public String sourceUrl;

  public boolean isDownloaded() {
    return isDownloaded;
  }

  public boolean isDownloaded;

  public int getContentLock() {
    return contentLock;
  }

  public String getCoverArtKey() {
    return coverArtKey;
  }

  public String getFinalPurchaseId() {
    return finalPurchaseId;
  }

  public String getJourneyId() {
    return journeyId;
  }

  public String getCourseCategory() {
    return courseCategory;
  }

  public String getCourseSubCategory() {
    return courseSubCategory;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getLevel() {
    return level;
  }

  public void setDuration(String duration) {
    this.duration = duration;
  }

  public void setFinalPurchaseId(String finalPurchaseId) {
    this.finalPurchaseId = finalPurchaseId;
  }

  public void setFree(boolean free) {
    isFree = free;
  }

  /**
   * Besides storing id, rebuilds coverArtUrl from the URL-encoded id and replaces any earlier
   * value; for example an id of "a b" gives the path segment "a+b". If encoding throws, as for a
   * null id, the stack trace is printed and coverArtUrl keeps its old value.
   */
  public void setId(String id) {
    this.id = id;
    try {
      coverArtUrl = "https://cdn.example/cover-arts/" + URLEncoder.encode(id,"utf-8") + "/cover-art.webp";
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public int getMaxAppVersion() {
    return maxAppVersion;
  }

  public void setJourneyId(String journeyId) {
    this.journeyId = journeyId;
  }

  public void setLastUpdated(int lastUpdated) {
    this.lastUpdated = lastUpdated;
  }

  public void setLessonsAttempted(Set<String> lessonsAttempted) {
    this.lessonsAttempted = lessonsAttempted;
  }

  public void setLevel(String level) {
    this.level = level;
  }

  public void setMaxAppVersion(int maxAppVersion) {
    this.maxAppVersion = maxAppVersion;
  }

  public void setMinAppVersion(int minAppVersion) {
    this.minAppVersion = minAppVersion;
  }

  public int getMinAppVersion() {
    return minAppVersion;
  }

  /**
   * Splits on commas with no trimming: "m1, m2," gives ["m1", " m2"], because split drops trailing
   * empty strings but keeps the space.
   */
  public void setModuleIdsString(String moduleIdsString) {
    this.moduleIdsString = moduleIdsString;
        // A null string updates only moduleIdsString and leaves the previous array in place.
        if(moduleIdsString != null) {
          moduleIdsArr = moduleIdsString.split(",");
        }
  }

  public void setNumAudioLessons(int numAudioLessons) {
    this.numAudioLessons = numAudioLessons;
  }

  public void setOrder(int order) {
    this.order = order;
  }


  public void setPreReqs(String preReqs) {
    this.preReqs = preReqs;
  }

  public void setPurchaseId(List<String> purchaseId) {
    this.purchaseId = purchaseId;
  }

  public String[] getModuleIdsArr() {
    return moduleIdsArr;
  }

  public void setRating(double rating) {
    this.rating = rating;
  }

  public String getModuleIdsString() {
    return moduleIdsString;
  }

  public void setSummary(String summary) {
    this.summary = summary;
  }


  public int getNumAudioLessons() {
    return numAudioLessons;
  }


  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public void setDownloaded(boolean downloaded) {
    isDownloaded = downloaded;
  }

  /**
   * Two courses are equal when they are the same class and have equal ids, including when both ids
   * are null; all other fields are ignored, and hashCode hashes the same id to match.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    Course course = (Course) o;
    return Objects.equals(id, course.id);
  }

  public void setSourceUrl(String sourceUrl) {
    this.sourceUrl = sourceUrl;
  }

  /**
   * Orders by lastUpdated ascending through subtraction: 40 against 100 gives -60, so the course
   * at 40 sorts first. Courses with different ids but equal lastUpdated compare as 0 while not
   * being equal.
   */
  @Override
  public int compareTo(Course course) {
    return lastUpdated - course.getLastUpdated();
  }

  public String getPreReqs() {
    return preReqs;
  }

  public void setTitle(String title) {
    this.title = title;
  }


  /**
   * If coverArtUrl is still null, builds and caches the same URL that setId makes, so later calls
   * skip encoding; with a null id the encode fails and null is returned.
   */
  @Override
  public String getGlideUrl() {
    if(coverArtUrl == null) {
      try {
        coverArtUrl = "https://cdn.example/cover-arts/" + URLEncoder.encode(id,"utf-8") + "/cover-art.webp";
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return coverArtUrl;
  }

  public int getOrder() {
    return order;
  }

  public String getArtists() {
    return artists;
  }

  public void setTraditionId(String traditionId) {
    this.traditionId = traditionId;
  }

  @Override
  public int hashCode() {
    return Objects.hash(id);
  }

  public List<String> getPurchaseId() {
    return purchaseId;
  }

  public void setCoverArtKey(String coverArtKey) {
    this.coverArtKey = coverArtKey;
  }

  public double getRating() {
    return rating;
  }

  public void setJourneyTitle(String journeyTitle) {
    this.journeyTitle = journeyTitle;
  }

  public void setYoutubeUrl(String youtubeUrl) {
    this.youtubeUrl = youtubeUrl;
  }

  public String getSummary() {
    return summary;
  }

  public String getJourneyTitle() {
    return journeyTitle;
  }

  public String getTitle() {
    return title;
  }

  public String getTraditionId() {
    return traditionId;
  }

  public String getDuration() {
    return duration;
  }


  public String getYoutubeUrl() {
    return youtubeUrl;
  }

  public boolean isUploadBatchOnly() {
    return uploadBatchOnly;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public void setLocked(boolean locked) {
    isLocked = locked;
  }

  public void setArtists(String artists) {
    this.artists = artists;
  }

  public void setContentLock(int contentLock) {
    this.contentLock = contentLock;
  }

  public int getLastUpdated() {
    return lastUpdated;
  }

  public void setCourseCategory(String courseCategory) {
    this.courseCategory = courseCategory;
  }

  public void setCourseSubCategory(String courseSubCategory) {
    this.courseSubCategory = courseSubCategory;
  }

  public boolean isLocked() {
    return isLocked;
  }

  /** A course that is not free needs a premium plan. */
  public boolean isPremium() {
    return !isFree;
  }

  public boolean isFree() {
    return isFree;
  }

  /**
   * Includes the modules and lessonsAttempted collections in full, but leaves out subtitle, the
   * cover art, preview, trailer, banner and thumbnail URLs, rating, order and the locked,
   * downloaded and available flags.
   */
  @Override
  public String toString() {
    return "Course{" +
        "id='" + id + '\'' +
        ", title='" + title + '\'' +
        ", modules=" + modules +
        ", moduleIdsString='" + moduleIdsString + '\'' +
        ", moduleIdsArr=" + Arrays.toString(moduleIdsArr) +
        ", traditionId='" + traditionId + '\'' +
        ", youtubeUrl='" + youtubeUrl + '\'' +
        ", artists='" + artists + '\'' +
        ", imageUrl='" + imageUrl + '\'' +
        ", description='" + description + '\'' +
        ", isFree=" + isFree +
        ", purchaseId=" + purchaseId +
        ", minAppVersion=" + minAppVersion +
        ", maxAppVersion=" + maxAppVersion +
        ", positionInTradition=" + positionInTradition +
        ", duration='" + duration + '\'' +
        ", level='" + level + '\'' +
        ", preReqs='" + preReqs + '\'' +
        ", isPurchased=" + isPurchased +
        ", price='" + price + '\'' +
        ", summary='" + summary + '\'' +
        ", finalPurchaseId='" + finalPurchaseId + '\'' +
        ", finalPrice='" + finalPrice + '\'' +
        ", numAudioLessons=" + numAudioLessons +
        ", lastUpdated=" + lastUpdated +
        ", lessonsAttempted=" + lessonsAttempted +
        ", uploadBatchOnly=" + uploadBatchOnly +
        ", isHomePage=" + isHomePage +
        ", courseCategory='" + courseCategory + '\'' +
        ", contentLock=" + contentLock +
        ", journeyId='" + journeyId + '\'' +
        ", isSelected=" + isSelected +
        '}';
  }

  public String getId() {
    return id;
  }

  public boolean isHomePage() {
    return isHomePage;
  }

  public boolean getIsAvailable() {
    return isAvailable;
  }

  /**
   * Only this constructor sets rank to 5; isFree keeps its field default of true.
   */
  public Course() {
    rank = 5;
  }


  /**
   * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering a
   * field on one side only shifts every later read onto the wrong value. id is assigned directly,
   * so setId's cover art derivation does not run and coverArtUrl comes from the Parcel.
   */
  public Course(Parcel in) {
    id = in.readString();
    title = in.readString();
    subtitle = in.readString();
    moduleIdsString = in.readString();
    moduleIdsArr = in.createStringArray();
    this.traditionId = in.readString();
    youtubeUrl = in.readString();
    artists = in.readString();
    imageUrl = in.readString();
    description = in.readString();
    // Booleans travel as a byte, where any nonzero value means true.
    isFree = in.readByte() != 0;
    purchaseId = in.createStringArrayList();
    minAppVersion = in.readInt();
    maxAppVersion = in.readInt();
    positionInTradition = in.readInt();
    duration = in.readString();
    level = in.readString();
    preReqs = in.readString();
    isPurchased = in.readByte() != 0;
    price = in.readString();
    summary = in.readString();
    finalPurchaseId = in.readString();
    finalPrice = in.readString();
    numAudioLessons = in.readInt();
    lastUpdated = in.readInt();
    uploadBatchOnly = in.readByte() != 0;
    isHomePage = in.readByte() != 0;
    courseCategory = in.readString();
    courseSubCategory = in.readString();
    contentLock = in.readInt();
    journeyId = in.readString();
    displayName = in.readString();
    journeyTitle = in.readString();
    isSelected = in.readByte() != 0;
    coverArtUrl = in.readString();
    coverArtKey = in.readString();
    order = in.readInt();
    rating = in.readDouble();
    previewUrl = in.readString();
    trailerUrl = in.readString();
    bannerUrl = in.readString();
    thumbnailUrl = in.readString();
    isLocked = in.readByte() != 0;
    sourceUrl = in.readString();
    // These two flags are written with writeInt, so they must be read with readInt rather than
    // readByte.
    isDownloaded = in.readInt() != 0;
    isAvailable = in.readInt() != 0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Builds a TopicModel from courseCategory, traditionId and courseSubCategory, passing an empty
   * string in the third argument position.
   */
  public TopicModel toTopicModel(){
    return new TopicModel(courseCategory,traditionId,"",courseSubCategory);
  }

  /**
   * Field order here defines the layout Course(Parcel) reads back; flags is ignored, and modules,
   * lessonsAttempted, rank and the recommendation fields are not written.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id);
    dest.writeString(title);
    dest.writeString(subtitle);
    dest.writeString(moduleIdsString);
    dest.writeStringArray(moduleIdsArr);
    dest.writeString(this.traditionId);
    dest.writeString(youtubeUrl);
    dest.writeString(artists);
    dest.writeString(imageUrl);
    dest.writeString(description);
    dest.writeByte((byte) (isFree ? 1 : 0));
    dest.writeStringList(purchaseId);
    dest.writeInt(minAppVersion);
    dest.writeInt(maxAppVersion);
    dest.writeInt(positionInTradition);
    dest.writeString(duration);
    dest.writeString(level);
    dest.writeString(preReqs);
    dest.writeByte((byte) (isPurchased ? 1 : 0));
    dest.writeString(price);
    dest.writeString(summary);
    dest.writeString(finalPurchaseId);
    dest.writeString(finalPrice);
    dest.writeInt(numAudioLessons);
    dest.writeInt(lastUpdated);
    dest.writeByte((byte) (uploadBatchOnly ? 1 : 0));
    dest.writeByte((byte) (isHomePage ? 1 : 0));
    dest.writeString(courseCategory);
    dest.writeString(courseSubCategory);
    dest.writeInt(contentLock);
    dest.writeString(journeyId);
    dest.writeString(displayName);
    dest.writeString(journeyTitle);
    dest.writeByte((byte) (isSelected ? 1 : 0));
    dest.writeString(coverArtUrl);
    dest.writeString(coverArtKey);
    dest.writeInt(order);
    dest.writeDouble(rating);
    dest.writeString(previewUrl);
    dest.writeString(trailerUrl);
    dest.writeString(bannerUrl);
    dest.writeString(thumbnailUrl);
    dest.writeByte((byte) (isLocked ? 1 : 0));
    dest.writeString(sourceUrl);
    dest.writeInt(isDownloaded ? 1 : 0);
    dest.writeInt(isAvailable ? 1 : 0);
  }

  /**
   * Lets Android rebuild courses from a Parcel; newArray returns an array of nulls for the caller
   * to fill.
   */
  public static final Creator<Course> CREATOR = new Creator<Course>() {
    @Override
    public Course createFromParcel(Parcel in) {
      return new Course(in);
    }

    @Override
    public Course[] newArray(int size) {
      return new Course[size];
    }
  };
}
