/*
 * Declares an empty public class Test with no fields or methods.
 */
package com.quanovio.abilityadmin.plugin.service.impl;

public class Test {
}
