/*
 * Memberless type tagging a collector's element, container and result types.
 */
package app.collect;

public interface Collector<T, A, R> {
}
