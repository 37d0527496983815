/*
 * Rebuilds zze objects from SafeParcel-encoded data. It reads the object header to learn where the
 * object ends, then loops over tagged fields, storing known ids and skipping unknown ones. It
 * checks that it stopped at the end and passes the collected values to the zze constructor.
 */
package app.location2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.location.zze;

import java.util.ArrayList;

public final class ResultCreator implements Parcelable.Creator<zze> {
  @Override
  public final zze createFromParcel(Parcel in) {
    // Absent fields keep these defaults: 0 for field 1 and null for all the others.
    int version = 0;
    String possibleLocale = null;
    String globalNameEn = null;
    String bcp47 = null;
    ArrayList<Feature> features = null;
    zze fallbackLocale = null;
    int parseEnd = SafeParcelReader.validateObjectHeader(in);
    // For example, a parcel holding only fields 1 and 4 sets version and globalNameEn and leaves
    // the other four arguments null. An id such as 2 or 5 falls to the default branch.
    while (in.dataPosition() < parseEnd) {
      int parsePos = SafeParcelReader.readHeader(in);
      // readHeader returns a combined header value; getFieldId extracts the id used to pick the
      // case.
      switch (SafeParcelReader.getFieldId(parsePos)) {
        case 1:
          version = SafeParcelReader.readInt(in, parsePos);
          break;
        case 3:
          possibleLocale = SafeParcelReader.createString(in, parsePos);
          break;
        case 4:
          globalNameEn = SafeParcelReader.createString(in, parsePos);
          break;
        case 6:
          bcp47 = SafeParcelReader.createString(in, parsePos);
          break;
        case 7:
          // Field 7 is itself a zze, decoded through zze.CREATOR.
          fallbackLocale = SafeParcelReader.createParcelable(in, parsePos, zze.CREATOR);
          break;
        case 8:
          features = SafeParcelReader.createTypedList(in, parsePos, Feature.CREATOR);
          break;
        default:
          // Skipping by the header's size keeps the loop aligned even when a field id is unknown.
          SafeParcelReader.skipUnknownField(in, parsePos);
      }
    }
    // SafeParcelReader throws if the position does not land exactly on parseEnd, so a malformed
    // field length is rejected.
    SafeParcelReader.ensureAtEnd(in, parseEnd);
    return new zze(version, possibleLocale, globalNameEn, bcp47, features, fallbackLocale);
  }

  @Override
  public final zze[] newArray(int size) {
    return new zze[size];
  }
}
