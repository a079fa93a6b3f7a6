/*
 * Immutable hex cell in cube coordinates (q, r, s) that carries its ring distance from the centre
 * and a board label, both computed once in the constructor. Game and CubeMath build every position
 * from it. plus, scale and negate return new cells, neighbors keeps only adjacent cells that are
 * on the board, and equality compares labels. A cell travels through a Parcel as three ints.
 */
package fenromex.game;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public final class Cube implements Parcelable {

    private final int q;
    private final int r;
    private final int s;

    private final int distance;

    private final String label;

    public Cube(int x, int y, int z) {
        this.q = x;
        this.r = y;
        this.s = z;
        // The distance from the centre is the largest absolute component; for (2, -3, 1) it is 3.
        this.distance = Math.max(Math.abs(q), Math.max(Math.abs(r), Math.abs(s)));


        // The column is 'A' shifted by the board size plus q, and the row is the board size plus
        // one minus r. With board size 4, (0,0,0) is "E5" and (-4,4,0) is "A1". The board size is
        // read here, so changing it later leaves this label unchanged.
        char columnBase = (char) ('A' + Prefs.getBoardSize());
        int rowBase = Prefs.getBoardSize() + 1;

		this.label = "" + (char)(columnBase + q) + (rowBase - r);
    }

    //实现接口方法
	public int describeContents() {
        return 0;
    }


    //实现Parcelable解包接口
    public Cube(Parcel parcel) {
        // Java evaluates arguments left to right, so the three reads match the q, r, s order that
        // writeToParcel writes.
        this(parcel.readInt(), parcel.readInt(), parcel.readInt());
    }

    public void writeToParcel(Parcel parcel, int ignoredFlags) {
        parcel.writeInt(q);
        parcel.writeInt(r);
        parcel.writeInt(s);
    }

    //实现Parcelable接口
    public static final class CubeCreator implements Parcelable.Creator<Cube> {
        public Cube createFromParcel(Parcel parcel) {
            return new Cube(parcel);
        }

        public Cube[] newArray(int size) {
            return new Cube[size];
        }
    }

    public static final CubeCreator CREATOR = new CubeCreator();

    public Cube negate(){
    	return new Cube(-q, -r, -s);
    }


    public Cube scale(int k) {
        return new Cube(q * k, r * k, s * k);
    } 
	

    public Cube plus(Cube other) {
        return new Cube(q + other.q, r + other.r, s + other.s);
    }
	

    public int getDistance() {
        return distance;
    }

    /**
     * Adds each of the six direction vectors and drops results beyond the board size, so cells on
     * the edge get fewer than six neighbours.
     */
    public List<Cube> neighbors() {
        Iterable<Cube> directions = Directions.getDirections();
        Collection<Cube> shifted = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(directions, 10));
        for (Cube direction : directions) {
            shifted.add(direction.plus(this));
        }
        List<Cube> onBoard = new ArrayList<>();
        for (Cube it : shifted) {
            if (!(it.distance <= Prefs.getBoardSize())) continue;
            onBoard.add(it);
        }
        return onBoard;
    }


    public String getLabel() {
        return label;
    }


    /**
     * Only labels are compared, so two cells with the same q and r are equal whatever their s.
     */
    public boolean equals(Object other) {
        if (!(other instanceof Cube)) return false;
        return Objects.equals(label, ((Cube) other).label);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public int getQ() {
        return q;
    }

    public int getR() {
        return r;
    }

    public int getS(){
    	return s;
    }

}
