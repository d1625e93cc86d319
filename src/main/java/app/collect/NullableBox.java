package app.collect;

import java.util.Objects;

/**
 * A null value means empty. The one-argument constructor rejects null, so only the no-argument
 * constructor produces an empty box.
 */
public class NullableBox<T>
{
  /**
   * Common empty instance.
   */
  public static final NullableBox<?> EMPTY = new NullableBox<>();
  /**
   * If non-null, the value; if null, indicates no value is present
   */
  public final T value;

  /**
   * Constructs an empty instance.
   */
  public NullableBox(){
    this.value = null;
  }

  /**
   * Construct an instance with the value present.
   *
   * @param value the non-null value to be present
   * @throws NullPointerException if value is null
   */
  public NullableBox(T value){
    // requireNonNull throws before assignment, so a box built this way always holds a value.
    this.value = Objects.requireNonNull(value);
  }

  /**
   * Indicates whether some other object is "equal to" this NullableBox. The
   * other object is considered equal if:
   * <ul>
   * <li>it is also an {@code NullableBox} and;
   * <li>both instances have no value present or;
   * <li>the present values are "equal to" each other via {@code equals()}.
   * </ul>
   *
   * @param obj an object to be tested for equality
   * @return {code true} if the other object is "equal to" this object
   * otherwise {@code false}
   */
  @Override
  public boolean equals(Object obj){
    if (this == obj) {
      return true;
    }

    if (!(obj instanceof NullableBox)) {
      return false;
    }

    NullableBox<?> other = (NullableBox<?>) obj;
    // The identity test also covers two empty boxes. A present value compared with an empty box
    // calls equals(null), which is false under the equals contract.
    return value == other.value || (this.value != null && this.value.equals(other.value));
  }

  /**
   * Returns the hash code value of the present value, if any, or 0 (zero) if
   * no value is present.
   *
   * @return hash code value of the present value or 0 if no value is present
   */
  @Override
  public int hashCode(){
    // Every empty box hashes to 0, which keeps hashCode consistent with empty boxes being equal.
    return value != null? value.hashCode() : 0;
  }

  /**
   * Returns "Optional[value]" if a value is present, otherwise "Optional.empty".
   *
   * @return the string representation of this instance
   */
  @Override
  public String toString(){
    // Uses the same text as Optional, for example Optional[42] for a boxed 42.
    return value != null
            ? String.format("Optional[%s]", value)
            : "Optional.empty";
  }
}
