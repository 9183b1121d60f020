/*
 * Splits one text line into a FieldSet of tokens.
 */
package vn.co.sollavex.utils.file;

public interface LineTokenizer {
	public FieldSet tokenize(String line);
}
