/*
 * Declares a type with no fields or methods.
 */
package com.brinovio.app.obj;

public class PageOutputVO {
}
