/*
 * String constants: four column names of the sequence-code table, each equal to its constant's
 * name, and two other name strings.
 */
package vn.co.sollavex.utils.code.entity;

public final class SequenceCode {
	public static final String SeqName = "SequenceCode_SEQ001";

	public static final String VersionControlName = "SequenceCode_UpdateCount";

	public static final String SEQUENCE_NAME = "SEQUENCE_NAME";

	public static final String START_VALUE = "START_VALUE";

	public static final String END_VALUE = "END_VALUE";

	public static final String CURRENT_VALUE = "CURRENT_VALUE";
}
