/*
 * Six unit hex steps, each summing to zero. Code elsewhere uses them by index: Game walks rings
 * through indices 0 to 5 and also uses indices 4 and 5 directly.
 */
package fenromex.game;

import java.util.List;

public final class Directions {

    private static final List<Cube> directions =
            kotlin.collections.ArraysKt.asList(new Cube[]{new Cube(1, -1, 0),
                    new Cube(1, 0, -1),
                    new Cube(0, 1, -1),
                    new Cube(-1, 1, 0),
                    new Cube(-1, 0, 1),
                    new Cube(0, -1, 1)});


    public static final List<Cube> getDirections() {
        return directions;
    }
}
