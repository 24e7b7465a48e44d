/*
 * Declares an empty class with no fields or methods.
 */
package com.minoto.title;

public class titleStatusScreen {
}
