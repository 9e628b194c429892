/*
 * Models a chat list response: a numeric status, a list of message strings and a list of
 * ChatResult entries. Each entry pairs a chat id and title with the companion user and the latest
 * message. Only the entries are Parcelable, so a single chat can be passed to another component
 * while the wrapper stays a plain Gson object. Each Parcelable nests the next one through
 * writeParcelable and readParcelable, and each class's Parcel constructor reads fields in the
 * order its own writeToParcel writes them. The public constructors on Companion and LastMessage
 * let callers build an entry locally instead of from JSON.
 */
package ua.lanritec.forum.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.List;

/**
 * The getters return the parsed fields unchanged, so message and result are null when their keys
 * are missing.
 */
public class ChatsResponse {
    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private List<String> message;
    @SerializedName("result")
    private List<ChatResult> result;

    public int getStatus() {
        return status;
    }

    public List<String> getMessage() {
        return message;
    }

    public List<ChatResult> getResult() {
        return result;
    }

    public static class ChatResult implements Parcelable {
        public static final Parcelable.Creator<ChatResult> CREATOR = new Parcelable.Creator<ChatResult>() {
            @Override
            public ChatResult createFromParcel(Parcel source) {
                return new ChatResult(source);
            }

            @Override
            public ChatResult[] newArray(int size) {
                return new ChatResult[size];
            }
        };
        @SerializedName("title")
        private String title;
        @SerializedName("chat_id")
        private long chatId;
        @SerializedName("companion")
        private Companion companion;
        /**
         * Gson fills this field only from the key exactly as spelled in the annotation.
         */
        @SerializedName("last_mesage")
        private LastMessage lastMessage;
        public ChatResult() {
        }
        /**
         * Reads title and chatId, then the two nested objects. A companion or lastMessage that was
         * written as null comes back as null.
         */
        protected ChatResult(Parcel in) {
            this.title = in.readString();
            this.chatId = in.readLong();
            // Class loaders are passed so the Parcel can locate each nested CREATOR.
            this.companion = in.readParcelable(Companion.class.getClassLoader());
            this.lastMessage = in.readParcelable(LastMessage.class.getClassLoader());
        }

        public String getTitle() {
            return title;
        }

        public void setChatId(long chatId) {
            this.chatId = chatId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCompanion(Companion companion) {
            this.companion = companion;
        }

        public void setLastMessage(LastMessage lastMessage) {
            this.lastMessage = lastMessage;
        }

        public long getChatId() {
            return chatId;
        }

        public Companion getCompanion() {
            return companion;
        }

        public LastMessage getLastMessage() {
            return lastMessage;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            return "ResultEntity{" +
                    "title='" + title + '\'' +
                    ", chatId=" + chatId +
                    ", companion=" + companion +
                    ", lastMessage=" + lastMessage +
                    '}';
        }

        /**
         * The order title, chatId, companion, lastMessage must match the Parcel constructor. flags
         * is passed down to both nested writes.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeLong(this.chatId);
            dest.writeParcelable(this.companion, flags);
            dest.writeParcelable(this.lastMessage, flags);
        }

        /**
         * The other participant in a chat. Its parcel order is name, photo, id, which differs from
         * its field order, so the constructor and writeToParcel must be kept aligned.
         */
        public static class Companion implements Parcelable {
            public static final Creator<Companion> CREATOR = new Creator<Companion>() {
                @Override
                public Companion createFromParcel(Parcel source) {
                    return new Companion(source);
                }

                @Override
                public Companion[] newArray(int size) {
                    return new Companion[size];
                }
            };
            @SerializedName("id")
            private long id;
            @SerializedName("name")
            private String name;
            @SerializedName("photo")
            private String photo;

            public Companion() {
            }

            protected Companion(Parcel in) {
                this.name = in.readString();
                this.photo = in.readString();
                this.id = in.readLong();
            }

            /**
             * Builds a companion without JSON. photo is stored exactly as given; only getPhoto
             * maps the hard-coded address to null.
             */
            public Companion(final String name, final String photo, final long id) {
                this.name = name;
                this.photo = photo;
                this.id = id;
            }

            public String getName() {
                return name;
            }

            /**
             * Returns null for the hard-coded address and the stored value otherwise, the same
             * rule as the author classes.
             */
            public String getPhoto() {
                return photo != null && photo.equals("http://www.community.example/uploads/set_resources_1/84c1e40ea0e759e3f1505eb1788ddf3c_default_photo.png") ? null : photo;
            }

            public long getId() {
                return id;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.name);
                dest.writeString(this.photo);
                dest.writeLong(this.id);
            }
        }

        /**
         * The latest message of a chat: id, a numeric time and the text.
         */
        public static class LastMessage implements Parcelable {
            public static final Creator<LastMessage> CREATOR = new Creator<LastMessage>() {
                @Override
                public LastMessage createFromParcel(Parcel source) {
                    return new LastMessage(source);
                }

                @Override
                public LastMessage[] newArray(int size) {
                    return new LastMessage[size];
                }
            };
            @SerializedName("id")
            private long id;
            @SerializedName("time")
            private long time;
            @SerializedName("text")
            private String text;

            public LastMessage() {
            }

            /**
             * Stamps time with the moment of construction in whole seconds. getTimeInMillis is
             * divided by 1000 and integer division drops the remainder, so 5,999 ms becomes 5.
             */
            public LastMessage(final long id, final String text) {
                this.id = id;
                this.time = Calendar.getInstance().getTimeInMillis() / 1000;
                this.text = text;
            }

            /**
             * Reads id, time, text in writeToParcel order.
             */
            protected LastMessage(Parcel in) {
                this.id = in.readLong();
                this.time = in.readLong();
                this.text = in.readString();
            }

            public long getTime() {
                return time;
            }

            public String getText() {
                return text;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public String toString() {
                return "LastMessageEntity{" +
                        "id=" + id +
                        ", time=" + time +
                        ", text='" + text + '\'' +
                        '}';
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeLong(this.id);
                dest.writeLong(this.time);
                dest.writeString(this.text);
            }
        }
    }
}
