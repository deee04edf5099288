/*
 * Declares an empty public class named Test with no fields or methods.
 */
package com.quanovio.abilityadmin.plugin.service;

public class Test {
}
