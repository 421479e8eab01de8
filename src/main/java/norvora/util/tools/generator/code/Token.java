package norvora.util.tools.generator.code;

/**
 * Names of the placeholders that the templates write as £NAME£.
 */
public final class Token {

  /** Package root of the application. */
  public static final String kAppName = "APPNAME"; //$NON-NLS-1$

  /** Expression giving the length of a list. */
  public static final String kArrayLength = "ARRAYLENGTH"; //$NON-NLS-1$

  /** Name of the interface class. */
  public static final String kClassName = "CLASSNAME"; //$NON-NLS-1$

  /** Name of a parameter field. */
  public static final String kDtlsStructName = "DTLSSTRUCTNAME"; //$NON-NLS-1$

  /** Name of a field's index constant. */
  public static final String kFieldIndexConstant = "FIELDINDEXCONSTANT"; //$NON-NLS-1$

  /** Entries of the property information array. */
  public static final String kFieldMetaDataCreation = "FIELDMETADATACREATION"; //$NON-NLS-1$

  /** Name or expression of a field. */
  public static final String kFieldName = "FIELDNAME"; //$NON-NLS-1$

  /** Index number of a field. */
  public static final String kFieldNumber = "FIELDNUMBER"; //$NON-NLS-1$

  /** Type of a field. */
  public static final String kFieldType = "FIELDTYPE"; //$NON-NLS-1$

  /** Type name of a struct or domain. */
  public static final String kHostVariableStructName = "HOSTVARIABLESTRUCTNAME"; //$NON-NLS-1$

  /** Argument list of the stub call. */
  public static final String kIDLArgList = "IDLARGLIST"; //$NON-NLS-1$

  /** Indentation of the current line. */
  public static final String kIndent = "INDENT"; //$NON-NLS-1$

  /** Name of a list length variable. */
  public static final String kLengthVariableName = "LENGTHVARIABLENAME"; //$NON-NLS-1$

  /** ID of the list holding a field. */
  public static final String kListID = "LISTID"; //$NON-NLS-1$

  /** Name of a loop index variable. */
  public static final String kLoopVariableName = "LOOPVARIABLENAME"; //$NON-NLS-1$

  /** Whether a field is mandatory. */
  public static final String kMandatory = "MANDATORY"; //$NON-NLS-1$

  /** Name of the operation. */
  public static final String kOpName = "OPNAME"; //$NON-NLS-1$

  /** Direction of a field. */
  public static final String kParamDirection = "PARAMDIRECTION"; //$NON-NLS-1$

  /** Name of a parameter. */
  public static final String kParamName = "PARAMNAME"; //$NON-NLS-1$

  /** Position of a parameter. */
  public static final String kParamNumber = "PARAMNUMBER"; //$NON-NLS-1$

  /** Name of the result field. */
  public static final String kResultStructName = "RESULTSTRUCTNAME"; //$NON-NLS-1$

  /** Type of the result. */
  public static final String kResultStructType = "RESULTSTRUCTTYPE"; //$NON-NLS-1$

  /** Source of an assignment. */
  public static final String kSourceField = "SOURCEFIELD"; //$NON-NLS-1$

  /** Subpackage of the interface class, with a trailing dot. */
  public static final String kSubPackage = "SUBPACKAGE"; //$NON-NLS-1$

  /** Subpackage of a struct, with a trailing dot. */
  public static final String kSubPackage1 = "SUBPACKAGE1"; //$NON-NLS-1$

  /** Target of an assignment. */
  public static final String kTargetField = "TARGETFIELD"; //$NON-NLS-1$

  /** Java wrapper type of a field. */
  public static final String kTypeName = "TYPENAME"; //$NON-NLS-1$

  /** Constants only. */
  private Token() {
  }
}
