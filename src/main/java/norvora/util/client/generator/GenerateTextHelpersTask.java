/*
 * Ant task that runs a worker class over each file matched by a nested fileset, writing into the
 * directory given by setOutputDir. The setters only store state. executeWrapper checks that state,
 * then for each included file calls the worker's generateAllClasses(input, outputDir) on a new
 * instance via reflection. During the run the system properties are replaced by a layered copy,
 * then restored. Both fields are cleared afterwards, so each run needs its attributes set again.
 */
package norvora.util.client.generator;

import norvora.util.common.ant.NorvoraTask;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Properties;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.FileSet;

public class GenerateTextHelpersTask extends NorvoraTask {

  private File dir;

  private FileSet fileset;

  /**
   * Validates the task attributes and invokes the worker class's
   * <code>generateAllClasses</code> method for every included input file.
   */
  public void executeWrapper(Class<?> workerClass) throws BuildException {
    Properties sysProps = System.getProperties();
    // The copy falls back to the current system properties, so setting the SAX driver key leaves
    // every other property visible and sysProps unchanged.
    Properties localProps = new Properties(sysProps);
    checkArguments();
    // Included names are relative to the fileset's base directory, which is why each one is joined
    // to fileset.getDir().
    String filenames[] = fileset.getDirectoryScanner(getProject()).getIncludedFiles();
    try {
      for (String filename : filenames) {
        File inputFile = new File(fileset.getDir(), filename);
        Class<?>[] argumentTypes = { File.class, File.class };
        log(inputFile.getAbsolutePath(), Project.MSG_VERBOSE);
        Object[] arguments = { inputFile, dir };

        // Use the Xerces SAX driver while the worker runs
        localProps.setProperty("org.xml.sax.driver", //$NON-NLS-1$
            "org.apache.xerces.parsers.SAXParser"); //$NON-NLS-1$
        System.setProperties(localProps);

        workerClass.getMethod(
            "generateAllClasses", //$NON-NLS-1$
            argumentTypes).invoke(workerClass.newInstance(), arguments);
      }

    } catch (InvocationTargetException e) {

      // The worker's own exception is unwrapped, so the build fails with its message rather than
      // the reflection wrapper's.
      e.printStackTrace();
      throw new BuildException(e.getTargetException().getMessage(),
          e.getTargetException());
    } catch (BuildException e) {
      e.printStackTrace();
      throw e;
    } catch (Exception e) {
      e.printStackTrace();
      throw new BuildException(e.getMessage(), e);
    } finally {

      // Always restore the system properties
      System.setProperties(sysProps);

      // Make sure to clear task, so a repeated invocation throws
      // a validation exception
      dir = null;
      fileset = null;
    }
  }

  public String getWorkerClassName() {

    return "norvora.util.client.generator.GenerateTextHelpers"; //$NON-NLS-1$
  }

  /**
   * A fileset that matches zero files fails the same way as a missing one, before any worker runs.
   */
  private void checkArguments() throws BuildException {

    if (dir == null) {
      throw new BuildException(
          "The <generatetexthelpers> task requires " //$NON-NLS-1$
              + "the outputDir attribute to be set to " //$NON-NLS-1$
              + "the output location of the " + "Texthelper files."); //$NON-NLS-1$ //$NON-NLS-2$
    }

    if (fileset == null
        || fileset.getDirectoryScanner(getProject()).getIncludedFiles().length == 0) {
      throw new BuildException(
          "The <generatetexthelpers> task has no " + "input files to process."); //$NON-NLS-1$ //$NON-NLS-2$
    }
  }

  public void setOutputDir(File dir) {

    this.dir = dir;
  }

  /**
   * Only one fileset is kept; a later one replaces the earlier.
   */
  public void addFileset(FileSet fileSet) {

    fileset = fileSet;
  }

}
