/*
 * Maps one text line and its line number to an object.
 */
package vn.co.sollavex.utils.file;

public interface LineMapper<T> {
	public T mapLine(String line, int lineNumber) throws Exception;
}
