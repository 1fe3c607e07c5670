/*
 * Holds one note's content, author, link, position and related strings, and copies them to and
 * from an Android Parcel, with NoteCreator2 as its CREATOR. writeToParcel and readFromParcel use
 * one fixed field order, with the pinned boolean stored as the int 1 or 0. Note does not override
 * equals, so Section.addNoteIfAbsent compares notes by identity.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Note implements Parcelable {
  public String content = null;
  public boolean pinned = false;
  public String author = "";
  public String createdAt = "";
  public String link = null;
  /**
   * Stays at -1 until setPosition or readFromParcel assigns a value.
   */
  public int position = -1;
  public String message = "";
  public String text = "";
  public static final Parcelable.Creator<Note> CREATOR = new NoteCreator2();

  public Note(String content) {
    this.content = content;
  }

  public Note(String content, String author) {
    this.content = content;
    this.author = author;
  }

  public String getContent() {
    // A null content is replaced by "" and stored, so this getter never returns null.
    if (content == null)
      content = "";

    return content;
  }

  public String getLink() {
    // This works like getContent: a null link is stored back as "".
    if (link == null)
      link = "";

    return link;
  }

  public int getPosition() {
    return position;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(content);
    // A Parcel has no boolean write here, so true is written as 1 and false as 0.
    dest.writeInt((pinned) ? 1 : 0);
    dest.writeString(author);
    dest.writeString(createdAt);
    dest.writeString(link);
    dest.writeInt(position);
    dest.writeString(message);
    dest.writeString(text);
  }

  public final void readFromParcel(Parcel in) {
    content = in.readString();

    int val = in.readInt();
    // Only the value 1 reads back as true. Any other int gives false.
    pinned = (1 == val);

    author = in.readString();
    createdAt = in.readString();
    link = in.readString();
    position = in.readInt();
    message = in.readString();
    text = in.readString();
  }

  public static void readFrom(Note n, Parcel in) {
    n.readFromParcel(in);
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setAuthor(String author) {
    this.author = author;
  }


  public void setLink(String link) {
    this.link = link;
  }

}
