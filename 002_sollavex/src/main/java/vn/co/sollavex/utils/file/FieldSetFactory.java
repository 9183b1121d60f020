/*
 * Builds a FieldSet from token values, with or without field names.
 */
package vn.co.sollavex.utils.file;

public interface FieldSetFactory {

	FieldSet create(String[] values, String[] names);

	FieldSet create(String[] values);
}
