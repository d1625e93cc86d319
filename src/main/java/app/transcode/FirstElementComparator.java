/*
 * Orders int arrays ascending by their first element, compared by subtraction.
 */
package app.transcode;

import java.util.Comparator;

public class FirstElementComparator implements Comparator<int[]> {
    public FirstElementComparator(RangeSorter sorter) {}

    @Override
    public int compare(int[] a, int[] b) {
        return a[0] - b[0];
    }
}
