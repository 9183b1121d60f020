package vn.co.sollavex.utils.file;

/**
 * Token values of one line, made by a FieldSetFactory or a LineTokenizer and read by a
 * FieldSetMapper.
 */
public interface FieldSet {
}
