/*
 * Runs the text helper generation task the way Ant would and checks the generated Java sources as
 * plain text. The generateExample method runs the task once for the whole class on
 * example/claims.xml, writing into a shared temporary folder and capturing the generator's log in
 * memory. Most tests only read those shared results, so they rely on that single run having
 * succeeded. Tests that need other input build their own task through newTask, and assertFails
 * expects a BuildException whose message contains a given fragment.
 */
package norvora.util.client.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.FileSet;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the task as Ant does, on the example's XML file and on broken input.
 */
public class GenerateTextHelpersTaskTest {

  /**
   * As a class rule the folder is created before generateExample runs and deleted after the last
   * test, so stOut stays readable by every test.
   */
  @ClassRule
  public static final TemporaryFolder kTemp = new TemporaryFolder();

  /**
   * Receives the GenerateTextHelpers logger's output and is never cleared, so it also gathers
   * output from the tasks that later tests run.
   */
  private static final StringWriter kLog = new StringWriter();

  private static File stOut;

  @BeforeClass
  public static void generateExample() throws IOException {

    Logger.getLogger(GenerateTextHelpers.class)
      .addAppender(new WriterAppender(new SimpleLayout(), kLog));
    stOut = kTemp.newFolder("out");
    // The relative "example" folder resolves against the working directory, so the tests must run
    // from where example/claims.xml exists.
    newTask(stOut, new File("example"), "claims.xml").execute();
  }

  /** A task joined to a project, as Ant sets it up from a build file. */
  private static GenerateTextHelpersTask newTask(File outputDir, File dir, String includes) {

    Project project = new Project();
    project.setBaseDir(dir);
    GenerateTextHelpersTask task = new GenerateTextHelpersTask();
    task.setProject(project);
    task.setOutputDir(outputDir);
    FileSet fileSet = new FileSet();
    fileSet.setDir(dir);
    fileSet.setIncludes(includes);
    task.addFileset(fileSet);
    return task;
  }

  /**
   * For className "Status" and op "Ping" this reads
   * acme/claims/interfaces/StatusPkg/Status_Ping_TH.java under stOut, decoded as UTF-8.
   */
  private static String read(String className, String op) throws IOException {

    File file = new File(stOut, "acme/claims/interfaces/" + className + "Pkg/" + className + "_"
      + op + "_TH.java");
    return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
  }

  /**
   * Matches substrings, so each expected fragment must repeat the generated spacing and newlines
   * exactly, including the blank lines in the list tests.
   */
  private static void assertHas(String text, String... lines) {

    for (String line : lines) {
      assertTrue("missing: " + line + "\nin:\n" + text, text.contains(line));
    }
  }

  /**
   * The AssertionError from fail is not a BuildException, so it passes through the catch; the
   * failure message shows the actual exception text.
   */
  private static void assertFails(GenerateTextHelpersTask task, String message) {

    try {
      task.execute();
      fail("no BuildException");
    } catch (BuildException e) {
      assertTrue(e.getMessage(), e.getMessage().contains(message));
    }
  }

  @Test
  public void job1WritesOneCompleteClassPerOperation() throws IOException {

    for (String[] op : new String[][] {{"Claim", "GetClaim"}, {"Claim", "SaveClaim"},
      {"Status", "Ping"}, {"Status", "Count"}}) {
      String text = read(op[0], op[1]);
      // Claim operations are expected under the core subpackage and Status ones under none, e.g.
      // "acme.claims.core.intf.Claim.GetClaim".
      String pkg = op[0].equals("Claim") ? "core." : "";
      assertHas(text, "package acme.claims.interfaces." + op[0] + "Pkg;",
        "public final class " + op[0] + "_" + op[1] + "_TH",
        "\"acme.claims." + pkg + "intf." + op[0] + "." + op[1] + "\"");
      // A leftover £ would mean a placeholder had no value, since TokenTable.replaceToken leaves
      // unknown names untouched.
      assertFalse(text, text.contains("£"));
      assertTrue(text.endsWith("}"));
    }
    // StatusPkg must hold exactly the Ping and Count files and nothing else.
    assertEquals(2, new File(stOut, "acme/claims/interfaces/StatusPkg").list().length);
    String ping = read("Status", "Ping");
    // An operation without parameters is expected to get "// Empty" method bodies and an empty
    // argument array.
    assertHas(ping, "setStubInputs() throws norvora.util.client.ClientException {\n    // Empty\n",
      "getStubOutputs() throws norvora.util.common.JDEException {\n    // Empty\n",
      "new Object[]{});");
  }

  @Test
  public void job2MapsInputs() throws IOException {

    // Parameters are named from p0 and a struct parameter flattens into one property per leaf
    // field, so dtls$number gets index 2.
    assertHas(read("Claim", "GetClaim"), "public static final int key$_idx = 0;",
      "prop(\"key$\", \"int\", DIR_IN, false, 0),", "private int p0$key;",
      "    p0$key = ((java.lang.Integer) getRawProperty(key$_idx)).intValue();",
      "new Object[]{p0$key});");
    assertHas(read("Claim", "SaveClaim"),
      "public static final int dtls$number_idx = 2;",
      "private acme.claims.core.struct.ClaimDetails p0$dtls\n"
        + "      = new acme.claims.core.struct.ClaimDetails();",
      "    p0$dtls.address.line1 = (java.lang.String) getRawProperty(dtls$address$line1_idx);",
      "    p0$dtls.number = ((java.lang.Integer) getRawProperty(dtls$number_idx)).intValue();",
      "new Object[]{p0$dtls});");
  }

  @Test
  public void job3MapsTheReturnValue() throws IOException {

    // The return value is held in p100$result and each of its fields becomes a DIR_OUT property; a
    // primitive int is boxed with Integer.valueOf before storing.
    assertHas(read("Claim", "GetClaim"),
      "private acme.claims.core.struct.ClaimDetails p100$result",
      "    p100$result = (acme.claims.core.struct.ClaimDetails) getStub().invoke(",
      "prop(\"result$number\", \"int\", DIR_OUT, false, 0),",
      "    storeAndFormat(java.lang.Integer.valueOf(p100$result.number), result$number_idx);");
    assertHas(read("Status", "Count"), "private int p100$result;",
      "    p100$result = (int) getStub().invoke(",
      "    storeAndFormat(java.lang.Integer.valueOf(p100$result), result$_idx);");
  }

  @Test
  public void job4MapsOutputLists() throws IOException {

    // Each list depth gets its own size and loop variables, s1/i0 for items and s2/i1 for lines,
    // and the last prop argument is the list ID.
    assertHas(read("Claim", "GetClaim"),
      "prop(\"result$items$code\", \"java.lang.String\", DIR_OUT, false, 1),",
      "  int s1 = p100$result.items.size();\n\n"
        + "  initListProperties(1, s1);\n"
        + "  setRawProperties(result$items$code_idx, new java.lang.String[s1]);\n"
        + "  for(int i0 = 0; i0 < s1; i0++) {\n"
        + "    storeAndFormat(p100$result.items.item(i0).code, result$items$code_idx, i0);\n"
        + "    int s2 = p100$result.items.item(i0).lines.size();\n\n"
        + "    initListProperties(2, s2);\n"
        + "    setRawProperties(result$items$lines$text_idx, new java.lang.String[s2]);\n"
        + "    for(int i1 = 0; i1 < s2; i1++) {\n"
        + "      storeAndFormat(p100$result.items.item(i0).lines.item(i1).text, "
        + "result$items$lines$text_idx, i1);\n"
        + "    }\n\n"
        + "  }\n");
  }

  @Test
  public void job5MapsInputLists() throws IOException {

    // An input list's length is taken from the raw array of its first field, and each element is
    // built as a new Item and appended.
    assertHas(read("Claim", "SaveClaim"),
      "prop(\"dtls$items$code\", \"java.lang.String\", DIR_IN, false, 1),",
      "  int s1 = getRawProperties(dtls$items$code_idx).length;\n\n"
        + "  for(int i0 = 0; i0 < s1; i0++) {\n",
      "  acme.claims.core.struct.Item  details \n"
        + "     = new acme.claims.core.struct.Item();\n\n"
        + "    details.code = (java.lang.String) getRawProperty(dtls$items$code_idx,i0);\n"
        + "    p0$dtls.items.add(details);\n");
  }

  @Test
  public void job6MarksMandatoryFieldsAndWarnsOfUnknownOnes() throws IOException {

    assertHas(read("Claim", "SaveClaim"),
      "prop(\"dtls$address$line1\", \"java.lang.String\", DIR_IN, true, 0),",
      "prop(\"dtls$number\", \"int\", DIR_IN, false, 0),");
    // A mandatory argument that matches no field only produces this warning; the example run still
    // succeeds.
    assertHas(kLog.toString(), "WARN - WARNING: mandatory argument not found: missing");
  }

  @Test
  public void job7ChecksTheTasksArguments() throws IOException {

    File example = new File("example");
    assertFails(newTask(null, example, "claims.xml"),
      "requires the outputDir attribute to be set to the output location of the Texthelper files.");
    assertFails(newTask(kTemp.newFolder(), example, "none.xml"), "has no input files to process.");
    GenerateTextHelpersTask noFileset = newTask(kTemp.newFolder(), example, "claims.xml");
    // A null fileset added beside a valid one is expected to produce the same failure as having no
    // input files.
    noFileset.addFileset(null);
    assertFails(noFileset, "has no input files to process.");

    GenerateTextHelpersTask task = newTask(kTemp.newFolder(), example, "claims.xml");
    // After one successful run, a second execute of the same task is expected to fail asking for
    // outputDir, so a reused task needs the attribute set again.
    task.execute();
    assertFails(task, "requires the outputDir attribute");
  }

  @Test
  public void job8FailsOnMalformedXmlAndRestoresSystemProperties() throws IOException {

    File dir = kTemp.newFolder();
    // An unclosed root element makes the XML parser report the end-of-entity error checked below.
    Files.write(new File(dir, "bad.xml").toPath(), "<interfaces appname=\"a\">".getBytes("UTF-8"));
    // A failed parse must leave the same System properties object in place with no SAX driver
    // property set.
    Object before = System.getProperties();
    assertFails(newTask(kTemp.newFolder(), dir, "*.xml"), "must start and end within the same entity");
    assertSame(before, System.getProperties());
    assertNull(System.getProperty("org.xml.sax.driver"));
  }

  @Test
  public void failsWhenAFileCannotBeWritten() throws IOException {

    // A regular file given as outputDir means nothing can be written below it, and the expected
    // message carries the "Cannot write" text that CodeWriter.doClose puts in its
    // GeneratorException.
    assertFails(newTask(kTemp.newFile(), new File("example"), "claims.xml"), "Cannot write");
  }
}
