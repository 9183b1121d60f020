/*
 * Wraps Commons BeanUtils property reading so callers get a string or null and never a checked
 * exception.
 */
package vn.co.sollavex.utils;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.NestedNullException;

/**
 * Bean utilities.
 *
 */
public final class BeanUtil {

    /**
     * Constructor.
     */
    private BeanUtil() {
    }

    /**
     * get a property of a bean as a string. The name may be nested or indexed, as "a.b" or
     * "list[0].name".
     * @param bean bean
     * @param propertyName property name
     * @return value as a string, null when the value or a parent of it is null
     */
    public static String getProperty(Object bean, String propertyName) {
        try {
            return BeanUtils.getProperty(bean, propertyName);
        } catch (NestedNullException e) {
            // A null link in the middle of a path, as a null a in "a.b", yields null instead of an
            // exception.
            return null;
        } catch (Exception e) {
            // Any other failure, such as an unknown property name, is rethrown unchecked with the
            // name in its message.
            throw new IllegalArgumentException("Can not read property " + propertyName, e);
        }
    }
}
