package com.valvoro.util;

/**
 * The newer name of Loger, used by later screens.
 */
public class Logger extends Loger {
}
