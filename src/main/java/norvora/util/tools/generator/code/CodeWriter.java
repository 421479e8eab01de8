package norvora.util.tools.generator.code;

import norvora.util.tools.generator.message.GeneratorException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Collects the text of one generated file, with its placeholders filled, and writes it under the
 * root folder when closed.
 */
public final class CodeWriter {

  /** The folder that all generated files go under. */
  private static String stRootDir;

  /** Path of the file below the root folder or its package folders. */
  private final String fileName;

  /** Package of the file, or null. */
  private final String packageName;

  /** If true, the package folders are left out of the path. */
  private boolean suppressJavaDirectories;

  /** The text written so far. */
  private final StringBuffer text = new StringBuffer(16 * 1024);

  /** Use {@link #newCodeWriter(String, String)}. */
  private CodeWriter(String fileName, String packageName) {

    this.fileName = fileName;
    this.packageName = packageName;
  }

  /**
   * Sets the folder that all generated files go under.
   *
   * @param rootDir the root folder.
   */
  public static void setRootDir(String rootDir) {

    stRootDir = rootDir;
  }

  /**
   * Creates a writer for one file.
   *
   * @param fileName path of the file below the root folder or its package folders.
   * @param packageName package of the file, or null.
   * @return the new writer.
   */
  public static CodeWriter newCodeWriter(String fileName, String packageName) {

    return new CodeWriter(fileName, packageName);
  }

  /**
   * Sets whether the package folders are left out of the file's path.
   *
   * @param suppress true to leave them out.
   */
  public void setSuppressJavaDirectories(boolean suppress) {

    suppressJavaDirectories = suppress;
  }

  /**
   * Appends text with its placeholders filled from the shared token table.
   *
   * @param s the text.
   */
  public void print(String s) {

    text.append(TokenTable.getInstance().replaceToken(s));
  }

  /**
   * Appends text with its placeholders filled from the shared token table.
   *
   * @param s the text.
   */
  public void print(StringBuffer s) {

    print(s.toString());
  }

  /**
   * Writes the text to the file, creating its folders.
   *
   * @throws GeneratorException if the file cannot be written.
   */
  public void doClose() throws GeneratorException {

    String path = fileName;
    if (!suppressJavaDirectories && packageName != null) {
      path = packageName.replace('.', File.separatorChar) + File.separator + fileName;
    }
    Path file = new File(stRootDir, path).toPath();
    try {
      Files.createDirectories(file.getParent());
      Files.write(file, text.toString().getBytes(StandardCharsets.UTF_8));
    } catch (IOException e) {
      throw new GeneratorException("Cannot write " + file + ": " + e, e); //$NON-NLS-1$ //$NON-NLS-2$
    }
  }
}
