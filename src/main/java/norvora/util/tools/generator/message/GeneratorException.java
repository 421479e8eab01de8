package norvora.util.tools.generator.message;

/**
 * Signals that code generation failed.
 */
public class GeneratorException extends Exception {

  private static final long serialVersionUID = 1L;

  /**
   * Constructor.
   *
   * @param message what went wrong.
   * @param cause the underlying failure.
   */
  public GeneratorException(String message, Throwable cause) {

    super(message, cause);
  }
}
