/*
 * Turns one FieldSet into an object of type T.
 */
package vn.co.sollavex.utils.file;

public interface FieldSetMapper<T> {

	public T mapFieldSet(FieldSet fs);
}
