/*
 * Empty serializable base type for output value objects; it adds no state.
 */
package vn.co.sollavex.model.vo;

import java.io.Serializable;

/**
 * base output value object.
 *
 */
public class BaseOutputVO  implements Serializable {

    private static final long serialVersionUID = 1L;
}
