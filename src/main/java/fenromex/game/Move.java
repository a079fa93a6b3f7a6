/*
 * One recorded move: the source cell, the target cell and whether the move captured, as set by
 * Game.recordMove and shown as "*" by Game.describeMoves. It is written to a Parcel as two nested
 * Cube parcelables followed by one byte, and the Parcel constructor reads them back in the same
 * order.
 */
package fenromex.game;

import android.os.Parcel;
import android.os.Parcelable;

public final class Move implements Parcelable {

    private final Cube source;

    private final Cube target;

    private final boolean replaced;


    public final Cube getSource() {
        return this.source;
    }

    public final Cube getTarget() {
        return this.target;
    }

    public final boolean getReplaced() {
        return this.replaced;
    }

    public Move(Cube source, Cube target, boolean replaced) {
        this.source = source;
        this.target = target;
        this.replaced = replaced;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.source, 0);
        parcel.writeParcelable(this.target, 0);
        // Stored as byte 1 or 0; on reading, any nonzero byte gives true.
        parcel.writeByte((byte)(this.replaced ? 1 : 0));
    }

    public Move(Parcel parcel) {
        this(parcel.readParcelable(Cube.class.getClassLoader()), parcel.readParcelable(Cube.class.getClassLoader()), parcel.readByte() != (byte)0);
    }

    public static final class MoveCreator implements Parcelable.Creator<Move> {
        public Move createFromParcel(Parcel parcel) {
            return new Move(parcel);
        }

        public Move[] newArray(int size) {
            return new Move[size];
        }


        private MoveCreator() {
        }
    }


    public static final MoveCreator CREATOR = new MoveCreator();

}
