package com.valvoro.util;

import com.valvoro.util.system.DensityUtils;

/**
 * The older name of DensityUtils, kept for the screens that call it.
 */
public class DensityUtil extends DensityUtils {
}
