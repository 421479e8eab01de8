package norvora.util.tools.generator.code;

/**
 * Base class of the code generators. It holds the writer that receives the generated code.
 */
public abstract class CodeGenerator {

  /** Where the generated code goes. */
  private final CodeWriter output;

  /**
   * Constructor.
   *
   * @param output where the generated code will go, or null.
   */
  protected CodeGenerator(CodeWriter output) {

    this.output = output;
  }

  /**
   * Gets the writer of the generated code.
   *
   * @return the writer given to the constructor.
   */
  protected CodeWriter getOutput() {

    return output;
  }
}
