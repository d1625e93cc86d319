package app.util;

import java.io.Writer;

/**
 * A Writer that collects characters line by line. Whenever a newline is encountered,
 * #flushLine is called, which clears the buffered line.
 */
@Deprecated
public class LogWriter extends Writer {

  public StringBuilder buffer = new StringBuilder(128);

  public LogWriter(String tag) {
  }

  /**
   * Empties the buffer once a line is complete; an empty buffer is left as is, so repeated flushes
   * are harmless.
   */
  public final void flushLine() {
    if (buffer.length() > 0) {
      String line = buffer.toString();
      buffer.delete(0, buffer.length());
    }
  }

  @Override
  public void close() {
    flushLine();
  }

  @Override
  public void flush() {
    flushLine();
  }

  @Override
  public void write(char[] cbuf, int off, int len) {
    for (int i = 0; i < len; i++) {
      char ch = cbuf[off + i];
      // Only '\n' ends a line, so a '\r' before it stays in the buffer as part of the line.
      if (ch == '\n') {
        flushLine();
      } else {
        buffer.append(ch);
      }
    }
  }
}
