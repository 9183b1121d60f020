package vn.co.sollavex.utils;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import vn.co.sollavex.exception.SystemException;

/**
 * Helper class containing common methods to handle classes
 */
public final class ClassUtil {

    /**
     * Instantiates the specified class, with default constructor.
     *
     * @param className the name of the class.
     * @return the instantiated <code>Object</code>.
     */
    public static Object createInstance(String className) {
        // Failures from loading or constructing the class all reach the caller as SystemException.
        // Class.newInstance needs an accessible no-argument constructor.
        try {
            return createClassForName(className).newInstance();
        } catch (SystemException se) {
            throw se;
        } catch (Exception e) {
            throw new SystemException(e);
        }
    }

    /**
     * Instantiate the specified class, of type <code>clazz</code>, with default
     * constructor.
     *
     * @param className the name of the class.
     * @param clazz the destination class of the instance.
     * @return the instantiated <code>Object</code>.
     */
    public static <T> T createInstance(String className, Class<T> clazz) {
        try {
            // The instance is created before the type check. A ClassCastException from cast is
            // wrapped into SystemException below.
            return clazz.cast(createInstance(className));
        } catch (SystemException se) {
            throw se;
        } catch (Exception e) {
            throw new SystemException(e);
        }
    }

    /**
     * Instantiates the specified classes list, with default constructor.
     *
     * @param classNames the list of class names.
     * @return the list of instantiated <code>Object</code>.
     */
    public static List<Object> createInstances(String[] classNames) {
        // A null array gives an immutable empty list. An empty array gives a new mutable empty
        // list.
        if (classNames == null) {
            return Collections.emptyList();
        }
        List<Object> instances = new ArrayList<Object>(classNames.length);
        // The first class that fails stops the loop. Instances already created are dropped with
        // the exception.
        for (String className : classNames) {
            instances.add(createInstance(className));
        }
        return instances;
    }

    /**
     * Instantiate the specified classes, of type <code>clazz</code>, with default
     * constructor.
     *
     * @param classNames the names of the class list.
     * @param clazz the destination class of the instances.
     * @return the list of instantiated <code>Object</code>.
     */
    public static <T> List<T> createInstances(String[] classNames, Class<T> clazz) {
        if (classNames == null) {
            return Collections.emptyList();
        }
        List<T> instances = new ArrayList<T>(classNames.length);
        for (String className : classNames) {
            instances.add(createInstance(className, clazz));
        }
        return instances;
    }

    /**
     * Returns the URL to the named resource, using context and system class loader.
     *
     * @param name the resource name.
     * @see #getResource(String, ClassLoader)
     */
    public static URL getResource(String name) {
        // The context class loader is tried first. If it is null or finds nothing, the loader of
        // ClassUtil is tried.
        URL url = getResource(name, Thread.currentThread()
                .getContextClassLoader());

        if (url == null) {
            url = getResource(name, ClassUtil.class.getClassLoader());
        }

        return url;
    }

    /**
     * Returns the URL to the named resource, using the given classloader.
     *
     * <p>
     * The search order is described in the documentation for
     * {@link #getResource(String)}.
     * </p>
     *
     * @param name the resource name.
     * @param classLoader the classloader used to load the resource.
     * @see #getResource(String)
     */
    public static URL getResource(String name, ClassLoader classLoader) {
        // ClassLoader resource names take no leading slash, so "/conf/a.xml" becomes "conf/a.xml".
        // Only one slash is removed.
        if ((name != null) && name.startsWith("/")) {
            name = name.substring(1);
        }

        // A null loader gives null here; the bootstrap loader is never searched in its place.
        return (classLoader != null) ? classLoader.getResource(name) : null;
    }

    /**
     * Returns the resource as <code>InputStream</code>, using context and system
     * class loader.
     *
     * @param name the resource name.
     * @see #getResourceAsStream(String, ClassLoader)
     */
    public static InputStream getResourceAsStream(String name) {
        // Same search order as getResource. The caller must close the returned stream.
        InputStream inputStream = getResourceAsStream(name, Thread
                .currentThread().getContextClassLoader());

        if (inputStream == null) {
            inputStream = getResourceAsStream(name, ClassUtil.class
                    .getClassLoader());
        }

        return inputStream;
    }

    /**
     * Returns the resource as <code>InputStream</code>, using the given class
     * loader.
     *
     * <p>
     * The search order is described in the documentation for
     * {@link #getResource(String)}.
     * </p>
     *
     * @param name the resource name.
     * @param classLoader the classloader used to load the resource.
     * @see #getResourceAsStream(String)
     */
    public static InputStream getResourceAsStream(String name,
            ClassLoader classLoader) {
        if ((name != null) && name.startsWith("/")) {
            name = name.substring(1);
        }

        return (classLoader != null) ? classLoader.getResourceAsStream(name)
                : null;
    }

    /**
     * Returns the context class loader, or the default class loader when this is
     * not available.
     *
     * @return the default class loader.
     */
    public static ClassLoader getDefaultClassLoader() {
        // The context class loader can be null for some threads, hence the fallback.
        ClassLoader classLoader = Thread.currentThread()
                .getContextClassLoader();

        if (classLoader == null) {
            classLoader = ClassUtil.class.getClassLoader();
        }

        return classLoader;
    }

    /**
     * Creates a class depending on the provided class name.
     *
     * @param className definition of the class which is about to be loaded
     * @return class represented by the supplied class name
     * @throws SystemException when the class cannot be loaded or is accessed
     */
    public static Class<?> createClassForName(String className) {
        try {
            // loadClass does not run static initializers; they run at first active use, such as
            // newInstance.
            return getDefaultClassLoader().loadClass(className);
        } catch (Exception e) {
            throw new SystemException(e);
        }
    }

    /**
     * Creates a class depending on the provided class name, and which is a
     * subclass of the class <code>clazz</code>.
     *
     * @param className definition of the class which is about to be loaded
     * @return class which is a subclass of the <code>clazz</code> class and
     * represented by the supplied class name
     * @throws SystemException when the class cannot be loaded
     */
    public static <T> Class<? extends T> createClassForName(String className, Class<T> superClazz) {
        try {
            // asSubclass throws ClassCastException when the class does not extend superClazz.
            // Unlike createInstance, a SystemException from loading becomes the cause of a new
            // one.
            return createClassForName(className).asSubclass(superClazz);
        } catch (Exception e) {
            throw new SystemException(e);
        }
    }
}
