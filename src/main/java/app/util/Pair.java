/*
 * Two-value holder with final fields and null-tolerant equality on both values.
 */
package app.util;

import java.util.Objects;

public class Pair<F, S> {

  public final F first;
  public final S second;

  public Pair(F first, S second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof Pair)) {
      return false;
    }
    Pair<?, ?> p = (Pair<?, ?>) o;
    return Objects.equals(p.first, first) && Objects.equals(p.second, second);
  }

  @Override
  public int hashCode() {
    // XOR of both hashes, 0 for null: equal pairs hash alike, swapped pairs such as (a, b) and (b,
    // a) collide, and (x, x) hashes to 0.
    return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
  }

  @Override
  public String toString() {
    return new StringBuilder("Pair{")
        .append(first)
        .append(" ")
        .append(second)
        .append("}")
        .toString();
  }
}
