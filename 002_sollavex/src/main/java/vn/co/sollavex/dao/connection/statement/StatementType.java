package vn.co.sollavex.dao.connection.statement;

public class StatementType {

  /**
   * This class defined all possible types of sql statements that will be using.
   */
  public enum StatementTypes {
    STATEMENT,
    PREPARED_STATEMENT,
    CALLABLE_STATEMENT
  }

}
