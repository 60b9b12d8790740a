package com.valvoro.util;

/**
 * The older name of StringUtils, kept for the screens that call it.
 */
public class StringUtil extends StringUtils {
}
