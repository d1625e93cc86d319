package app.transcode;

/** Owner of the FirstElementComparator that sorts its ranges by their start. */
public class RangeSorter {
}
