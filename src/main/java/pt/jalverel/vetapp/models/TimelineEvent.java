/*
 * Models one timeline entry for a pet, stored in Realm by its id, read from JSON through Gson and
 * passed between Android components as a Parcelable. The Parcel constructor and writeToParcel must
 * visit the fields in the same order, and CREATOR connects the two. The nested request classes
 * share hash, language and date through SaveEditRequest. Each adds the fields it needs to create,
 * edit, delete or confirm events. The photo variant turns its fields into multipart parts for an
 * OkHttp upload instead of a JSON body.
 */
package pt.jalverel.vetapp.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TimelineEvent extends RealmObject implements Parcelable {

    /**
     * These five constants are numbered 50 to 54, apart from the status values 1 to 3 below.
     */
    public static final int TYPE_WALKS = 50;
    public static final int TYPE_PHOTO = 51;
    public static final int TYPE_NEW_PET = 52;
    public static final int TYPE_WEIGHT = 53;
    public static final int TYPE_FOOD = 54;

    /**
     * isDone compares TYPE_DONE with status, while isOverdue and isUpcoming compare TYPE_OVERDUE
     * and TYPE_UPCOMING with timelineStatus.
     */
    public static final int TYPE_DONE = 1;
    public static final int TYPE_OVERDUE = 2;
    public static final int TYPE_UPCOMING = 3;

    public static final int OVERDUE_CANCEL = 0;
    public static final int OVERDUE_CONFIRM = 1;
    public static final int OVERDUE_CONFIRM_AND_CHANGE = 2;

    /**
     * Realm primary key: ids must be unique among stored events, and Realm's insert-or-update
     * calls match existing rows on this value.
     */
    @PrimaryKey
    int id;
    String name;
    String comments;
    String date;
    String image;
    int status;
    String unit;
    String notes;
    /**
     * It has no annotation, so Gson reads it from the key treatment_type, which is the field's own
     * name.
     */
    TreatmentType treatment_type;
    Pet pet;
    Treatment treatment;
    String value;
    /**
     * Mapped from fk_opt_treatment; the value stays 0 when the key is absent.
     */
    @SerializedName("fk_opt_treatment")
    int treatmentTypeId;
    /**
     * Mapped from the key weightunit; getUnit returns this field.
     */
    @SerializedName("weightunit")
    String weightUnit;


    /**
     * It has no annotation. It is set through setTimelineStatus and read by isOverdue and
     * isUpcoming, so those two checks depend on this value and not on status.
     */
    int timelineStatus;

    /**
     * Realm needs this public no-argument constructor to create instances.
     */
    public TimelineEvent() {
    }

    public void setTimelineStatus(int status) {
        this.timelineStatus = status;
    }

    public int getTimelineStatus() {
        return timelineStatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public TreatmentType getTreatment_type() {
        return treatment_type;
    }

    public void setTreatment_type(TreatmentType treatment_type) {
        this.treatment_type = treatment_type;
    }

    public String getValue() {
        return value;
    }

    public Pet getPet() {
        return pet;
    }

    public void setPet(Pet pet) {
        this.pet = pet;
    }

    /**
     * When no date is set, this returns the epoch-start text instead of null, so callers that
     * parse or compare dates always get a value. For example, an event with a null date yields
     * 1970-01-01 00:00:00, which orders before any later date when compared as text.
     */
    public String getDate() {
        return date == null ? "1970-01-01 00:00:00" : date;
    }

    public boolean isOverdue() {
        return getTimelineStatus() == TYPE_OVERDUE;
    }

    public boolean isUpcoming() {
        return getTimelineStatus() == TYPE_UPCOMING;
    }

    /**
     * This checks status, unlike isOverdue and isUpcoming, which check timelineStatus. An event is
     * therefore both done and overdue when status is 1 and timelineStatus is 2.
     */
    public boolean isDone() { return getStatus() == TYPE_DONE; }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Treatment getTreatment() {
        return treatment;
    }

    public void setTreatment(Treatment treatment) {
        this.treatment = treatment;
    }

    public String getUnit() {
        return weightUnit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getTreatmentTypeId() {
        return treatmentTypeId;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: ints with readInt, strings
     * with readString, and the three related objects with readParcelable using each class's own
     * loader. Changing the order in one method but not the other shifts every later value into the
     * wrong field.
     */
    public TimelineEvent(Parcel in) {
        id = in.readInt();
        name = in.readString();
        comments = in.readString();
        date = in.readString();
        image = in.readString();
        status = in.readInt();
        unit = in.readString();
        notes = in.readString();
        // Each nested object must itself be Parcelable; a null written by writeParcelable comes
        // back here as null.
        treatment_type = in.readParcelable(TreatmentType.class.getClassLoader());
        pet = in.readParcelable(Pet.class.getClassLoader());
        treatment = in.readParcelable(Treatment.class.getClassLoader());
        timelineStatus = in.readInt();
        value = in.readString();
        treatmentTypeId = in.readInt();
        weightUnit = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(comments);
        dest.writeString(date);
        dest.writeString(image);
        dest.writeInt(status);
        dest.writeString(unit);
        dest.writeString(notes);
        dest.writeParcelable(treatment_type, flags);
        dest.writeParcelable(pet, flags);
        dest.writeParcelable(treatment, flags);
        dest.writeInt(timelineStatus);
        dest.writeString(value);
        dest.writeInt(treatmentTypeId);
        dest.writeString(weightUnit);
    }

    @SuppressWarnings("unused")
    public static final Creator<TimelineEvent> CREATOR = new Creator<TimelineEvent>() {
        @Override
        public TimelineEvent createFromParcel(Parcel in) {
            return new TimelineEvent(in);
        }

        @Override
        public TimelineEvent[] newArray(int size) {
            return new TimelineEvent[size];
        }
    };


    /**
     * Base of every request below, holding the hash, language and date that all of them send. The
     * fields are package-private, so subclasses such as PhotoSaveEditRequest read them directly.
     */
    public static abstract class SaveEditRequest {

        String hash;
        String language;
        String date;

        public String getHash() {
            return hash;
        }

        public void setHash(String hash) {
            this.hash = hash;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }

    /**
     * Request to create or edit a single event. eventID stays 0 until it is set, and frequency and
     * end_date are strings here, unlike in SerieSaveEditRequest, where frequency is an int.
     */
    public static class EventSaveEditRequest extends SaveEditRequest {
        String name;
        String comments;
        int petID;
        int eventID;
        int optTreatmentID;
        String animalTreatmentId;
        String frequency;
        String end_date;
        /**
         * Boxed, so it can be left null, unlike the int fields, which default to 0.
         */
        Integer replicate;
        List<Reminder> reminders;

        public void setReminders(List<Reminder> reminders) {
            this.reminders = reminders;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public String getEventName() {
            return name;
        }

        /**
         * The value is stored in the field name, and that is the name a field-based serializer
         * sees, even though the accessor says eventName.
         */
        public void setEventName(String eventName) {
            this.name = eventName;
        }

        public int getPetID() {
            return petID;
        }

        public void setPetID(int petID) {
            this.petID = petID;
        }

        public int getOptTreatmentID() {
            return optTreatmentID;
        }

        public void setOptTreatmentID(int optTreatmentID) {
            this.optTreatmentID = optTreatmentID;
        }

        public int getEventID() {
            return eventID;
        }

        public void setEventID(int eventID) {
            this.eventID = eventID;
        }

        public String getAnimalTreatmentId() {
            return animalTreatmentId;
        }

        public void setAnimalTreatmentId(String animalTreatmentId) {
            this.animalTreatmentId = animalTreatmentId;
        }

        public String getFrequency() {
            return frequency;
        }

        public void setFrequency(String frequency) {
            this.frequency = frequency;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }


        public Integer getReplicate() {
            return replicate;
        }

        public void setReplicate(Integer replicate) {
            this.replicate = replicate;
        }
    }

    /**
     * Request for a repeating series: frequency is an int, nextTake holds the next date, and
     * lastTake and endDate may be null, as their annotations declare.
     */
    public static class SerieSaveEditRequest extends SaveEditRequest {
        String comments;
        int petID;
        int eventType;
        String eventName;
        int frequency;
        String nextTake;
        @Nullable
        String lastTake;
        @Nullable
        String endDate;
        int eventID;
        List<Reminder> reminders;

        public int getPetID() {
            return petID;
        }

        public void setPetID(int petID) {
            this.petID = petID;
        }

        public int getEventType() {
            return eventType;
        }

        public void setEventType(int eventType) {
            this.eventType = eventType;
        }

        public String getEventName() {
            return eventName;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }

        public int getFrequency() {
            return frequency;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }

        public String getLastTake() {
            return lastTake;
        }

        public void setLastTake(String lastTake) {
            this.lastTake = lastTake;
        }

        public String getNextTake() {
            return nextTake;
        }

        public void setNextTake(String nextTake) {
            this.nextTake = nextTake;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public List<Reminder> getReminders() {
            return reminders;
        }

        public void setReminders(List<Reminder> reminders) {
            this.reminders = reminders;
        }

        public int getEventID() {
            return eventID;
        }

        public void setEventID(int eventID) {
            this.eventID = eventID;
        }

    }

    /**
     * Deletes the event given by eventID; replicate is boxed, so it stays null until it is set.
     */
    public static class DeleteEventRequest extends SaveEditRequest {
        int eventID;
        Integer replicate;

        public int getEventID() {
            return eventID;
        }

        public void setEventID(int eventID) {
            this.eventID = eventID;
        }

        public Integer getReplicate() {
            return replicate;
        }

        public void setReplicate(Integer replicate) {
            this.replicate = replicate;
        }
    }

    /**
     * Reply to a delete, carrying only the server's message text.
     */
    public static class DeleteEventResponse {

        private String message;

        public String getMessage() {
            return message;
        }
    }


    /**
     * Photo upload request. Instead of a JSON body, it is sent as separate multipart parts built
     * by getPartMap.
     */
    public static class PhotoSaveEditRequest extends SaveEditRequest {

        String name;
        int petID;
        int optTreatmentID;
        int eventID;

        /**
         * transient keeps Gson and Java serialization from treating this constant as request data.
         */
        private transient final String MULTIPART_FORM_DATA = "multipart/form-data";

        /**
         * Builds one text part per field, each with the multipart/form-data type. name, language
         * and hash are always added. A null date falls back to the current time. eventID is added
         * only when it is positive, so a new photo with eventID 0 has no eventID part, while
         * eventID 12 becomes the text 12. petID and optTreatmentID are always sent, even when they
         * are 0.
         */
        public Map<String, RequestBody> getPartMap() {
            Map<String, RequestBody> partMap = new HashMap<>();

            RequestBody n = createPartFromString(name);
            partMap.put("name", n);

            RequestBody l = createPartFromString(language);
            partMap.put("language", l);

            RequestBody h = createPartFromString(hash);
            partMap.put("hash", h);

            RequestBody d;
            // A date already set on the request is used as given; otherwise the upload is stamped
            // with the moment this map is built.
            if(date != null) {
                d = createPartFromString(date);
            } else {
                // Uses the same pattern as getDate's fallback, with a 24-hour clock in the
                // device's default time zone.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                d = createPartFromString(dateFormat.format(new Date()));
            }
            partMap.put("date", d);

            if (eventID >0) {
                RequestBody eid = createPartFromInt(eventID);
                partMap.put("eventID", eid);
            }

            // The local variable petID is already in scope within its own initializer, so the
            // field has to be read through getPetID().
            RequestBody petID = createPartFromInt(getPetID());
            partMap.put("petID", petID);

            RequestBody tid = createPartFromInt(getOptTreatmentID());
            partMap.put("optTreatmentID", tid);

            return partMap;
        }

        /**
         * Gets a String representation for a RequestBody
         *
         * @param stringPart String to wrap in a RequestBody
         * @return Returns a RequestBody containing the String
         */
        private RequestBody createPartFromString(String stringPart) {
            return RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA), stringPart);
        }

        /**
         * Sends the number as decimal text; for example, 7 becomes the part body 7.
         */
        private RequestBody createPartFromInt(int intPart) {
            return RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA), Integer.toString(intPart));
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPetID() {
            return petID;
        }

        public void setPetID(int petID) {
            this.petID = petID;
        }

        public int getOptTreatmentID() {
            return optTreatmentID;
        }

        public void setOptTreatmentID(int optTreatmentID) {
            this.optTreatmentID = optTreatmentID;
        }

        public int getEventID() {
            return eventID;
        }

        public void setEventID(int eventID) {
            this.eventID = eventID;
        }

    }

    /**
     * Food entry request. unit is a double, but its setter takes an int, so setUnit(2) stores 2.0.
     */
    public static class FoodSaveEditRequest extends SaveEditRequest {
        String name;
        int petID;
        double unit;
        int optTreatmentID;
        String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPetID() {
            return petID;
        }

        public void setPetID(int petID) {
            this.petID = petID;
        }

        public int getOptTreatmentID() {
            return optTreatmentID;
        }

        public void setOptTreatmentID(int optTreatmentID) {
            this.optTreatmentID = optTreatmentID;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public double getUnit() {
            return unit;
        }

        public void setUnit(int unit) {
            this.unit = unit;
        }
    }

    /**
     * Sends the id of an overdue event together with the chosen status.
     */
    public static class ConfirmOverdueRequest extends SaveEditRequest {

        int eventID;
        int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getEventID() {
            return eventID;
        }

        public void setEventID(int eventID) {
            this.eventID = eventID;
        }
    }

}
