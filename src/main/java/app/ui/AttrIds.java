/*
 * Holds fixed integer constants assigned once in a static block: five index values from 0 to 4,
 * plus two arrays of attribute resource ids, one with ten entries and one with five.
 */
package app.ui;

@SuppressWarnings("unused")
public final class AttrIds {
    public static final int indexZero;
    public static final int indexOne;
    public static final int indexTwo;
    public static final int indexThree;
    public static final int indexFour;
    public static final int[] attrsProgress;
    public static final int[] attrsLabel;

    static {
        indexZero = 0;
        indexOne = 1;
        indexTwo = 2;
        indexThree = 3;
        indexFour = 4;
        attrsProgress = new int[]{2130903635, 2130903636, 2130903637, 2130903638, 2130903639, 2130903640, 2130903641, 2130903642,
                2130903643, 2130903644};
        attrsLabel = new int[]{2130903327, 2130903328, 2130903459, 2130903798, 2130904008};
    }
}
