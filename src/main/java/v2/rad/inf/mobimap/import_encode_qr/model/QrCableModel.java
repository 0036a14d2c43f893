/*
 * Holds one QR-coded cable record that Realm stores, Android passes between components as a
 * Parcelable, and the app turns into a CoreQrCableModel for the shared core module. Fields marked
 * @Ignore are not stored by Realm. The no-argument constructor gives each new instance a random
 * id, and the Parcel constructor sets the id from the parcel instead. The parcel carries only id,
 * code, checkStatus, createDate, status, type and capType, so copyNum, searchType, startName,
 * endName, the paging fields and the bitmap come back empty after a round trip.
 */
package v2.rad.inf.mobimap.import_encode_qr.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import fpt.inf.rad.core.qr_code.model.CoreQrCableModel;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

public class QrCableModel extends RealmObject implements Parcelable {

    @Ignore
    public String qrID;
    public String copyNum;
    @PrimaryKey
    public long id;
    public String code;
    @Ignore
    public boolean checkStatus;
    public String createDate;
    @Ignore
    public String status;
    public String searchType;
    @Ignore
    public int totalPage;
    @Ignore
    public int currenPage;
    @Ignore
    public int isNextPage;
    public String type;
    public int capType;
    public String endName;
    public String startName;


    @Ignore
    public Bitmap mQrCodeBitmap;

    /**
     * Returns the upper 64 bits of a random UUID for use as the primary key; the value may be
     * negative, and four of those bits are the UUID version, so they are the same on every call.
     */
    public static long getId() {
        UUID uuid = UUID.randomUUID();
        long l = uuid.getMostSignificantBits();

        return l;
    }

    public QrCableModel() {
        realmSet$id(getId());
    }


    /**
     * Reads values in exactly the order writeToParcel writes them, so a change to one method must
     * be mirrored in the other.
     */
    protected QrCableModel(Parcel in) {
        realmSet$id(in.readLong());
        realmSet$code(in.readString());
        // checkStatus travels as one byte, 1 for true and 0 for false.
        checkStatus = in.readByte() != 0;
        realmSet$createDate(in.readString());
        status = in.readString();
        realmSet$type(in.readString());
        realmSet$capType(in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(realmGet$id());
        dest.writeString(realmGet$code());
        dest.writeByte((byte) (checkStatus ? 1 : 0));
        dest.writeString(realmGet$createDate());
        dest.writeString(status);
        dest.writeString(realmGet$type());
        dest.writeInt(realmGet$capType());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QrCableModel> CREATOR = new Creator<QrCableModel>() {
        @Override
        public QrCableModel createFromParcel(Parcel in) {
            return new QrCableModel(in);
        }

        @Override
        public QrCableModel[] newArray(int size) {
            return new QrCableModel[size];
        }
    };

    /**
     * Copies only capType, type, searchType, code, startName and endName; id, createDate, copyNum,
     * checkStatus and status are not carried over.
     */
    public CoreQrCableModel toCoreQrCableModel() {
        CoreQrCableModel coreQrCableModel = new CoreQrCableModel();
        coreQrCableModel.capType = realmGet$capType();
        coreQrCableModel.type = realmGet$type();
        coreQrCableModel.searchType = realmGet$searchType();
        coreQrCableModel.code = realmGet$code();
        coreQrCableModel.startName = realmGet$startName();
        coreQrCableModel.endName = realmGet$endName();
        return coreQrCableModel;
    }


    public String realmGet$copyNum() {
        return this.copyNum;
    }

    public long realmGet$id() {
        return this.id;
    }

    public String realmGet$code() {
        return this.code;
    }

    public String realmGet$createDate() {
        return this.createDate;
    }

    public String realmGet$searchType() {
        return this.searchType;
    }

    public String realmGet$type() {
        return this.type;
    }

    public int realmGet$capType() {
        return this.capType;
    }

    public String realmGet$endName() {
        return this.endName;
    }

    public String realmGet$startName() {
        return this.startName;
    }

    public void realmSet$copyNum(String value) {
        this.copyNum = value;
    }

    public void realmSet$id(long value) {
        this.id = value;
    }

    public void realmSet$code(String value) {
        this.code = value;
    }

    public void realmSet$createDate(String value) {
        this.createDate = value;
    }

    public void realmSet$searchType(String value) {
        this.searchType = value;
    }

    public void realmSet$type(String value) {
        this.type = value;
    }

    public void realmSet$capType(int value) {
        this.capType = value;
    }

    public void realmSet$endName(String value) {
        this.endName = value;
    }

    public void realmSet$startName(String value) {
        this.startName = value;
    }
}
