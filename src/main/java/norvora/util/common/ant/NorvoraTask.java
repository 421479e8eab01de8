package norvora.util.common.ant;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * Base class of the Ant tasks. It loads the task's worker class by name and hands it to the
 * subclass.
 */
public abstract class NorvoraTask extends Task {

  /**
   * Loads the worker class named by {@link #getWorkerClassName()} and runs
   * {@link #executeWrapper(Class)} with it.
   *
   * @throws BuildException if the worker class cannot be found or the task fails.
   */
  @Override
  public void execute() throws BuildException {

    Class<?> workerClass;
    try {
      workerClass = Class.forName(getWorkerClassName());
    } catch (ClassNotFoundException e) {
      throw new BuildException("Worker class not found: " + e.getMessage(), e); //$NON-NLS-1$
    }
    executeWrapper(workerClass);
  }

  /**
   * Runs the task with its worker class.
   *
   * @param workerClass the class named by {@link #getWorkerClassName()}.
   * @throws BuildException if the task fails.
   */
  public abstract void executeWrapper(Class<?> workerClass) throws BuildException;

  /**
   * Gets the fully qualified name of the worker class.
   *
   * @return the worker class name.
   */
  public abstract String getWorkerClassName();
}
