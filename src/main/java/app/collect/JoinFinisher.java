/*
 * Finishing step of joining: casts the accumulated value back to StringBuilder and produces the
 * final string.
 */
package app.collect;

import java.util.function.Function;

public final class JoinFinisher implements Function<Object, Object> {
  public final String emptyResult;
  public final CharSequence suffix;

  public JoinFinisher(String emptyResult, CharSequence suffix) {
    this.emptyResult = emptyResult;
    this.suffix = suffix;
  }

  @Override
  public Object apply(Object value){
    StringBuilder builder = (StringBuilder) value;
    // An empty builder yields emptyResult alone; otherwise the suffix is appended, e.g. "a,b" plus
    // suffix "]" gives "a,b]".
    return
        (builder.length() == 0)
            ? emptyResult
            : builder.append(suffix).toString();
  }
}
